/*
 * Keeps license documents in an in-memory map keyed by region and product code, holding one
 * document per pair.
 */
package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.docs.VelveTecLicenseDoc
import java.util.Date

open class LicenseStore : ILicenseStore {

    /**
     * Storing takes the product code from the document, while lookups take it from
     * ProductArea.code, so both must use the same strings.
     */
    private val licenses = mutableMapOf<Pair<String,String>, VelveTecLicenseDoc>()

    override fun storeLicenseData(licenseDoc: VelveTecLicenseDoc) {
        // A second document for the same region and product replaces the first.
        licenses[Pair(licenseDoc.region, licenseDoc.product)] = licenseDoc
    }

    override fun getLicense(region: String, productArea: ProductArea): String? {
        return licenses[Pair(region, productArea.code)]?.license
    }

    override fun getLicenseExpiry(region: String, productArea: ProductArea): Date? {
        return licenses[Pair(region, productArea.code)]?.expires
    }
    /**
     * Removing an absent pair does nothing; afterwards getLicense and getLicenseExpiry return null
     * for that pair.
     */
    override fun forgetLicenseData(region: String, productArea: ProductArea) {
        licenses.remove(Pair(region, productArea.code))
    }
}
