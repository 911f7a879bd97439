package com.baxiang.util.base.view

import java.security.SecureRandom

object StyHelper {
    private val random = SecureRandom()

    /**
     * Returns the string to sign, data followed by a fresh random part, then "||" and the random
     * part itself; the server recomputes the signature from the body and the random part.
     */
    fun calculateSte(data: String): String {
        val randomStr = ByteArray(8).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        return "$data$randomStr||$randomStr"
    }
}
