/*
 * Wraps a JWT and works out its expiry once, at construction, from the payload's exp claim
 * (seconds) multiplied into milliseconds.
 */
package com.cylanix.android.awflows.model

import android.util.Base64

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

internal data class Token(override val jwt: String) : IToken {
    override val isExpired: Boolean
        get() = System.currentTimeMillis() > expiresMillis

    /**
     * Becomes true 5000 ms before expiry: with exp = 1000 s, this is true once the clock passes
     * 995000 ms.
     */
    override val isOrNearExpired: Boolean
        get() = System.currentTimeMillis() > expiresMillis - expiryBuffer

    /**
     * Any parse failure, including a JWT that does not have exactly three parts (decode returns
     * null and Gson yields null), gives 0, so the token reads as expired.
     */
    private val expiresMillis = try {
        gson.fromJson<TokenPayload>(decode(jwt), tokenPayloadType).exp * 1000
    } catch (e: Exception) {
        0L
    }

    private fun decode(jwt: String): String? {
        val split = jwt.split('.')
        if (split.size != 3) return null
        val payload = split[1]
        val decoded = Base64.decode(payload.toByteArray(), Base64.URL_SAFE)
        return String(decoded)
    }

    private companion object {
        const val expiryBuffer = 5000
        val gson = Gson()
        val tokenPayloadType: Type = object : TypeToken<TokenPayload>() {}.type
    }
}
