/*
 * Bundles a header and an event list into one upload payload and turns it into JSON through Gson.
 */
package com.special.integration.layer.alayer.welcome.join

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * The timestamp is taken when the object is built, not when it is serialized.
 */
data class UploadData(
    @SerializedName("aheader")
    val aheader: UploadHeader,
    @SerializedName("events")
    val events: List<BaseEvent>,
    @SerializedName("timestamp")
    val timestamp: Long = System.currentTimeMillis()
) {
    fun toJson(): String {
        return Gson().toJson(this)
    }
    /**
     * 上传参数 直接转成 JsonElement
     */
    fun toJsonElement():JsonElement{
        return Gson().toJsonTree(this)
    }
}
