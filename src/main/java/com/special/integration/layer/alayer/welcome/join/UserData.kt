/*
 * Immutable record of a user's identifiers, ecpm values as strings, and optional IP risk data.
 */
package com.special.integration.layer.alayer.welcome.join

data class UserData (
    val uuid : String,
    val pkgName: String,
    val channelId: String,
    val ecpm: String,
    val ecpmType: String,
    val ipRiskData: IpPortraitData?,
    val data: Data,
)
