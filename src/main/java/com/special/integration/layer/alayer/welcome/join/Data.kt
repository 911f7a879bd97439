package com.special.integration.layer.alayer.welcome.join

/** What an ecpm report says of itself. */
data class Data(val description: String)
