package com.cylanix.android.awgeolocation.velvetec

/**
 * Result wrapped in VelveTecResponse when the client returns a null geolocation.
 */
object FailedToGenerateGeoPacket
