package com.special.integration.layer.alayer.welcome.join

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The config's adData: Base64 of a 16-byte IV followed by the UTF-8 JSON encrypted with
 * AES-128/CBC/PKCS5Padding under KEY.
 */
object Jiamhel {
    const val KEY = "sylanixbaxiang16"

    /** The JSON inside adData, null when it is not such a ciphertext. */
    fun decrypt(data: String): String? = try {
        val bytes = Base64.decode(data, Base64.DEFAULT)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(KEY.toByteArray(), "AES"), IvParameterSpec(bytes, 0, 16))
        String(cipher.doFinal(bytes, 16, bytes.size - 16))
    } catch (e: Exception) {
        null
    }
}
