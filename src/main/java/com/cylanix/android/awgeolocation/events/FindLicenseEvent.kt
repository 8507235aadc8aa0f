package com.cylanix.android.awgeolocation.events

import com.cylanix.android.awgeolocation.config.ProductArea

/**
 * Request the respective License for the region and product area
 */
data class FindLicenseEvent(
    val region: String,
    val productArea: ProductArea,
)
