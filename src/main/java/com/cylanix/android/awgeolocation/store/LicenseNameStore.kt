package com.cylanix.android.awgeolocation.store

internal class LicenseNameStore : ILicenseNameStore {

    /**
     * Reading it before setLicenseName throws UninitializedPropertyAccessException; hasLicenseName
     * guards that.
     */
    private lateinit var licenseName: String

    override fun setLicenseName(licenseName: String) {
        this.licenseName = licenseName
    }

    override fun getLicenseName(): String = licenseName

    override fun hasLicenseName(): Boolean = this::licenseName.isInitialized
}
