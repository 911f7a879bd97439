package com.sylanix.baxiang.repository.data

/** The device and event part of the user report. */
data class DataXX(
    val status: String,
    val eventTime: String,
    val eventType: String,
    val osType: String,
    val platform: String,
    val ip: String?,
    val userAgent: String?,
    val deviceId: String,
    val pkgName: String,
    val appName: String,
    val source: String,
    val reportTime: String,
    val ecpmType: String,
    val oaid: String,
    val idType: String,
    val description: String
)
