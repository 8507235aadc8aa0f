package com.cylanix.android.awgeolocation.events

/**
 * An event that notifies that a Region is available.
 *
 * @param hasChanged whether the Region differs from the one previously known.
 */
data class RegionAvailable(
    val region: String,
    val hasChanged: Boolean = false
)
