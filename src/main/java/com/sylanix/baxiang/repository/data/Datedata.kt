package com.sylanix.baxiang.repository.data

/** One day of the almanac: what it suits (yi) and what to avoid (ji). */
data class Datedata(val date: String, val yi: String, val ji: String)
