package com.special.integration.layer.alayer.welcome.join

import com.google.gson.annotations.SerializedName

/** An event with its parameters, given as a Map or as one Pair. */
class CustomEvent(
    eventName: String,
    @SerializedName("parameters")
    val parameters: Map<String, String>
) : BaseEvent(eventName) {
    constructor(eventName: String, parameters: Pair<String, String>) : this(eventName, mapOf(parameters))
}
