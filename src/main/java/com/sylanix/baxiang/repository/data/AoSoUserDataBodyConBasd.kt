package com.sylanix.baxiang.repository.data

/** The body of the user report. */
data class AoSoUserDataBodyConBasd(
    val uuid: String,
    val pkgName: String,
    val channelId: String,
    val ecpm: String,
    val data: DataXX
)
