package com.cylanix.android.awgeolocation.events

/**
 * Data object for sending a new GeoPacket
 *
 * @property velvetecPayload the GeopacketPayload
 */
data class GeopacketAvailable(val velvetecPayload: String)
