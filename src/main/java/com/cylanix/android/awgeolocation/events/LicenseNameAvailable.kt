package com.cylanix.android.awgeolocation.events

/**
 * Data object for sending a new license name
 *
 * @property licenseName the license name
 * @property hasChanged true if the new license has changed
 */
data class LicenseNameAvailable(val licenseName: String, val hasChanged: Boolean = false)
