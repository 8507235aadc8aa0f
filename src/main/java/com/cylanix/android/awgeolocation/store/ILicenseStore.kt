/*
 * Contract for keeping license documents per region and product area, reading back a license
 * string or its expiry, and removing one entry.
 */
package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.docs.VelveTecLicenseDoc
import java.util.Date

interface ILicenseStore {
    fun storeLicenseData(licenseDoc: VelveTecLicenseDoc)
    fun getLicense(region: String, productArea: ProductArea): String?
    fun getLicenseExpiry(region: String, productArea: ProductArea): Date?
    fun forgetLicenseData(region: String, productArea: ProductArea)
}
