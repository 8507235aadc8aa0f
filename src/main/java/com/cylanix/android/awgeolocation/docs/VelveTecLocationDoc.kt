package com.cylanix.android.awgeolocation.docs

import com.cylanix.android.awgeolocation.retrofit.GsonProvider
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Properties declared in the class body are not part of equals, hashCode, copy or toString.
 */
data class VelveTecLocationDoc(
    @SerializedName("gc_transaction_id") val transactionId: String,
    val result: Boolean = false,
    val expires: Date? = null,
    @SerializedName("geolocate_in")
    val geolocateIn: Int? = null,
    @SerializedName("state")
    var region: String? = null,
    var product: String? = null,
    @SerializedName("error_message")
    val errorReasons: String? = null,
    @SerializedName("troubleshooter")
    val userMessages: ArrayList<LocationErrorMessage>? = null,
    @SerializedName("session_id")
    var sessionId: String? = null,
    var jwt: String? = null,
    var products: List<String>? = null,
) {
    var scheduleBuffer: Long? = null

    var ipAddress: String? = null

    /**
     * Total products available for this token based on the [product] and/or [products]
     * fields from the payload token, this is used to verify against the geo comply token
     * assigned to the product in question.
     */
    var allowableProducts: List<String>? = null

    /**
     * Indicates if this object has been persisted in SDK DB or not.
     */
    var isStoredInDB: Boolean = false

    /**
     * Returns true if the passed [product] was part of the geo comply location response
     * @param product The product to search for in [allowableProducts]
     * @return True if the [product] exists in the [allowableProducts]
     */
    fun isValidForProduct(product: String): Boolean {
        // Returns false while allowableProducts is still null.
        return allowableProducts?.contains(product) == true
    }

    fun jwt(): String {
        return jwt.orEmpty()
    }

    /**
     * Returns true if all geo comply error messages can be retried
     */
    fun hasOnlyRetriableErrors(): Boolean {
        // True when there are no messages; a null retry counts as retriable, and only an explicit
        // false fails this.
        return userMessages?.none { it.retry == false } ?: true
    }

    fun toJSONString(): String {
        // Any serialization failure returns an empty string instead of throwing.
        return try {
            GsonProvider.fullGsonInstance.toJson(this, VelveTecLocationDoc::class.java)
        } catch (e: Exception) {
            ""
        }
    }

    companion object {

        @JvmStatic
        @Suppress("TooGenericExceptionCaught", "SwallowedException")
        fun parse(jsonString: String?): VelveTecLocationDoc? {
            // Returns null for malformed JSON, and Gson also returns null for null or empty input.
            var doc: VelveTecLocationDoc? = null
            try {
                doc = GsonProvider.fullGsonInstance.fromJson(
                    jsonString,
                    VelveTecLocationDoc::class.java
                )
            } catch (e: Exception) {
                // swallow Exception, doc is assigned null
            }
            return doc
        }
    }
}
