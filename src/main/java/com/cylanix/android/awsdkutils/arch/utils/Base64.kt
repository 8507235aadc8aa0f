package com.cylanix.android.awsdkutils.arch.utils

/**
 * Base64 of UTF-8 strings over android.util.Base64, with no line breaks (the result goes into
 * HTTP headers).
 */
object Base64 {
    fun encodeToString(value: String): String =
        android.util.Base64.encodeToString(value.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)

    /**
     * @param flags android.util.Base64 flags, e.g. 8 (URL_SAFE); null when [value] is not Base64
     */
    fun decodeToString(value: String, flags: Int): String? = try {
        String(android.util.Base64.decode(value, flags), Charsets.UTF_8)
    } catch (e: IllegalArgumentException) {
        null
    }
}
