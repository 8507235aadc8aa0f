/*
 * Exposes a request tag with helpers that read it as a String; a tag of 42 makes stringTag("x")
 * return "x".
 */
package com.cylanix.android.awgeolocation.retrofit

interface TagProvider {
    val requestTag: Any?

    fun stringTag() = requestTag as? String
    fun stringTag(defaultValue: String) =
        requestTag as? String ?: defaultValue
}
