/*
 * Groups app and device info under the keys app_info and device_info for Gson.
 */
package com.special.integration.layer.alayer.welcome.join

import com.google.gson.annotations.SerializedName

data class UploadHeader(
    @SerializedName("app_info")
    val appInfo: AppInfo,
    @SerializedName("device_info")
    val deviceInfo: DeviceInfo
)
