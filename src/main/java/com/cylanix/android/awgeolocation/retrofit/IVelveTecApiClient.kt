/*
 * Declares the Retrofit endpoints for fetching and renewing a licence, submitting location data
 * and storing a JWT, along with the JSON bodies for the last two. Region and product are path
 * segments in the licence calls and a "state" field in the bodies.
 */
package com.cylanix.android.awgeolocation.retrofit

import com.cylanix.android.awgeolocation.docs.VelveTecLicenseBody
import com.cylanix.android.awgeolocation.docs.VelveTecLicenseDoc
import com.cylanix.android.awgeolocation.docs.VelveTecLocationDoc
import com.cylanix.android.awgeolocation.utils.ellipsizeMiddle
import com.google.gson.annotations.SerializedName
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface IVelveTecApiClient {

    data class GeolocationDataBody(val geopacket: String,
                                   @SerializedName("state")
                                   val region: String,
                                   val product: String)

    data class StoreJWTDataBody(@SerializedName("state")
                                val region: String,
                                val product: String,
                                val jwt: String) {
        /**
         * Returns the data-class string of a copy whose jwt has gone through ellipsizeMiddle, so
         * the result never holds the raw token.
         */
        fun toTruncatedString(): String {
            return StoreJWTDataBody(
                    region = region,
                    product = product,
                    jwt = jwt.ellipsizeMiddle()
            ).toString()
        }
    }

    @GET("velvetec/license/{region}/{product}")
    fun getLicense(@Path("region") region: String,
                   @Path("product") product: String): Call<VelveTecLicenseDoc>

    /**
     * Uses the same path as getLicense but sends a POST that carries a licence body.
     */
    @POST("velvetec/license/{region}/{product}")
    fun getNewLicense(@Path("region") region: String,
                      @Path("product") product: String,
                      @Body license: VelveTecLicenseBody): Call<VelveTecLicenseDoc>

    @POST("velvetec/submit")
    fun sendLocationData(@Body body: GeolocationDataBody): Call<VelveTecLocationDoc>

    @POST("velvetec/jwt/store")
    fun sendJWTToStore(@Body body: StoreJWTDataBody): Call<VelveTecLocationDoc>

}
