package com.special.integration.layer.alayer.welcome.join

import com.google.gson.annotations.SerializedName

/** An event of the user-action report, on the page that sent it. */
open class BaseEvent(
    @SerializedName("event_name")
    val eventName: String,
    @SerializedName("timestamp")
    val timestamp: Long = System.currentTimeMillis()
) {
    @SerializedName("page")
    var page: String = ""
}
