package com.cylanix.android.awgeolocation.events

import com.cylanix.android.awgeolocation.retrofit.ErrorBody
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatus

/**
 * The geolocation API returned an error
 */
data class GeolocationAPIError(
    val code: Int?,
    val authStatus: GeoUtilsAuthStatus?,
    val error: ErrorBody?,
)
