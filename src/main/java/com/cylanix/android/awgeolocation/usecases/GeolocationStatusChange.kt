/*
 * Carries a new location status together with its region and product.
 */
package com.cylanix.android.awgeolocation.usecases

import com.cylanix.android.awgeolocation.velvetec.LocationStatus

data class GeolocationStatusChange(
    val status: LocationStatus,
    val region: String,
    val product: String
)
