/*
 * Holds one license name; hasLicenseName reports whether it was assigned.
 */
package com.cylanix.android.awgeolocation.store

interface ILicenseNameStore {
    var licenseName: String

    fun hasLicenseName(): Boolean
}
