package com.cylanix.android.awgeolocation.events

import com.cylanix.android.awgeolocation.config.ProductArea

/**
 * An event that signifies that we want to get a license.
 *
 * @param reason The reason why we want a License.
 */
data class RequestLicense(
    val reason: LicenseRequestReason,
    val region: String?,
    val productArea: ProductArea
)
