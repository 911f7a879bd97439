package com.special.integration.external.ad.assist

import java.io.InputStream

object TTAdManagerHolder {
    /** Whether the ad SDK was given its config already. */
    var initialized = false

    fun readString(input: InputStream): String = input.bufferedReader().readText()
}
