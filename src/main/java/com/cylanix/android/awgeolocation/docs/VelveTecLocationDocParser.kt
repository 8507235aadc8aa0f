/*
 * Builds a VelveTecLocationDoc from the first geolocation_check entry. It decodes the payload of
 * that entry's geolocation_token JWT and parses it with the simple Gson instance. It then attaches
 * the raw token and the entry's ip_address, and merges product with products into
 * allowableProducts.
 */
package com.cylanix.android.awgeolocation.docs

import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.retrofit.GsonProvider
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class VelveTecLocationDocParser : JsonDeserializer<VelveTecLocationDoc> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): VelveTecLocationDoc {
        // Only the first entry is read, so a missing key or an empty array leaves the token null
        // and throws below.
        val velvetecCheckElement = json?.asJsonObject?.get("geolocation_check")?.asJsonArray?.firstOrNull()
        val locationEntityJsonObject = velvetecCheckElement?.asJsonObject
        val tokenJsonString = locationEntityJsonObject?.get("geolocation_token")?.asString
        val ipAddress = locationEntityJsonObject?.get("ip_address")?.asString
        if (tokenJsonString.isNullOrBlank()) {
            throw IllegalStateException("Null or Blank JWT token found")
        } else {
            // This is null unless the token splits into exactly three dot-separated parts.
            val decodedLocationToken = JWTHandler.splitAndDecode(tokenJsonString)
            return if (decodedLocationToken.isNullOrBlank()) {
                throw JsonParseException("Invalid response payload for location token")
            } else {
                GsonProvider.simpleGsonInstance.fromJson(
                    decodedLocationToken,
                    VelveTecLocationDoc::class.java
                ).apply {
                    jwt = tokenJsonString
                    this.ipAddress = ipAddress
                    // The doc is flagged as stored only when the payload product equals the Casino
                    // code.
                    isStoredInDB = product == ProductArea.Casino.code

                    // Store the payload product and any other provided products
                    allowableProducts = listOf(product)
                        .union(products?.toList() ?: emptyList())
                        .filterIsInstance<String>()
                }
            }
        }
    }
}
