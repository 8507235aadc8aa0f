package com.cylanix.android.awgeolocation.retrofit

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Handles both the formatted error list containing the error code
 * and a single general error object, either wrapped in "error" or at the top level
 */
internal class ErrorBodyParser : JsonDeserializer<ErrorBody?> {

    override fun deserialize(json: JsonElement?,
                             typeOfT: Type?,
                             context: JsonDeserializationContext?): ErrorBody? {

        if (json == null || json.isJsonNull)
            return null

        // asJsonObject throws IllegalStateException for non-object JSON. The list form counts only
        // if at least one entry has content; otherwise null.
        if (json.asJsonObject.has("errors")) {
            return GsonProvider.simpleGsonInstance.fromJson(json, ErrorBody::class.java)?.takeIf { it.error != null }
        }

        // Otherwise read a single error, unwrapping "error" when present. An all-empty error
        // yields null.
        val errorJson = if (json.asJsonObject.has("error")) json.asJsonObject.get("error") else json

        return GsonProvider.simpleGsonInstance.fromJson(errorJson, Error::class.java)?.takeIf { !it.isEmpty() }?.let {
            ErrorBody(arrayListOf(it))
        }

    }
}
