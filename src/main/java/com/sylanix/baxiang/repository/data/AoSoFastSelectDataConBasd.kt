package com.sylanix.baxiang.repository.data

/**
 * A remote to open: name is the matched group, dec the device type; type 1 marks an entry that
 * opens nothing.
 */
data class AoSoFastSelectDataConBasd(val name: String, val num: Int, val type: Long, val dec: String)
