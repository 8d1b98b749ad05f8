package com.rennonix.ga.base.util

import java.security.MessageDigest

object DigestUtils {

    /** The MD5 digest of [text] (UTF-8), in lower-case hex. */
    @JvmStatic
    fun md5(text: String): String = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
