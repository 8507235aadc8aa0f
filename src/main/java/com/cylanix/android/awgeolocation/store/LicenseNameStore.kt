/*
 * Keeps the license name in memory; reading it before assignment throws, so check hasLicenseName
 * first.
 */
package com.cylanix.android.awgeolocation.store

internal class LicenseNameStore : ILicenseNameStore {

    override lateinit var licenseName: String

    override fun hasLicenseName(): Boolean = this::licenseName.isInitialized
}
