package com.cylanix.android.awgeolocation.events

import com.cylanix.android.awgeolocation.docs.VelveTecLocationDoc

/**
 * Data object for when an ineligible JWT is received
 *
 * @property geolocationDoc instance of [VelveTecLocationDoc] containing user geolocation details
 */
data class IneligibleJWTReceived(
    val geolocationDoc: VelveTecLocationDoc
)
