package com.cylanix.android.awgeolocation.events

import com.velvetec.client.Error

/**
 * Pass along a [com.velvetec.client.Error] if it exists
 */
data class VelveTecFailure(
    val error: Error?,
    val message: String?,
)
