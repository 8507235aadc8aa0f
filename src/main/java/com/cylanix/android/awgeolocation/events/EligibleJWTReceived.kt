package com.cylanix.android.awgeolocation.events

import com.cylanix.android.awgeolocation.docs.VelveTecLocationDoc

/**
 * An eligible geolocation JWT was received.
 */
data class EligibleJWTReceived(
    val geolocationDoc: VelveTecLocationDoc,
)
