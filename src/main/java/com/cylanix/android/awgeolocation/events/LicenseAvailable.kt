package com.cylanix.android.awgeolocation.events

import com.cylanix.android.awgeolocation.config.ProductArea

/**
 * Data object for sending a new license
 *
 * @property license the license
 * @property region the region
 * @property productArea the product area
 */
data class LicenseAvailable(val license: String, val region: String, val productArea: ProductArea)
