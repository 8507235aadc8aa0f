package com.cylanix.android.awwebview.tools

import org.json.JSONObject

/**
 * Checks if the string value is undefined. Returns null if it is undefined.  Else returns the
 * string.
 */
internal fun String.convertUndefinedToNull(): String? {
    // Blank text and "undefined" in any letter case both become null.
    return if (this.lowercase() == "undefined" || this.isBlank()) null else this
}

/**
 * Gets the value associated with a key. If the key doesn't exist, it will return null.
 */
internal fun JSONObject.getStringOrNull(key: String): String? {
    // A missing key or JSON null gives null. Other values are read as strings, so "undefined" also
    // becomes null.
    return if (this.isNull(key)) null else this.getString(key).convertUndefinedToNull()
}
