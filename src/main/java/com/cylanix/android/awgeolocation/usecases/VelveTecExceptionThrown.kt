package com.cylanix.android.awgeolocation.usecases

/**
 * Posted when the VelveTec client throws; ends the running request like a response would.
 */
data class VelveTecExceptionThrown(
    val exception: Exception
)
