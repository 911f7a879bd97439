/*
 * Device fields of the user-action report header. Only uuid is passed; brand, model and OS version
 * default to the Build values when an instance is constructed.
 */
package com.special.integration.layer.alayer.welcome.join

import android.os.Build
import com.google.gson.annotations.SerializedName

data class DeviceInfo(
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("brand")
    val brand: String = Build.BRAND,
    @SerializedName("model")
    val model: String = Build.MODEL,
    @SerializedName("os_version")
    val osVersion: String = Build.VERSION.RELEASE
)
