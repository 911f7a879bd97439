package com.sylanix.baxiang.common

import java.security.MessageDigest

/** The MD5 of this string's UTF-8 bytes, as lower-case hex. */
fun String.md5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray()).joinToString("") { "%02x".format(it) }
