/*
 * App fields of the user-action report header. Gson writes them under the snake_case names given.
 */
package com.special.integration.layer.alayer.welcome.join

import com.google.gson.annotations.SerializedName

data class AppInfo(
    @SerializedName("pkg_name")
    val pkgName: String,
    @SerializedName("version_name")
    val versionName: String,
    @SerializedName("channel_id")
    val channelId: String
)
