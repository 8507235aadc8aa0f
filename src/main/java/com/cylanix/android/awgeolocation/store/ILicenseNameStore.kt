package com.cylanix.android.awgeolocation.store

interface ILicenseNameStore {
    fun setLicenseName(licenseName: String)
    /**
     * Call hasLicenseName first; LicenseNameStore throws here before any name is set.
     */
    fun getLicenseName(): String

    fun hasLicenseName(): Boolean
}
