/*
 * Names reasons a license may be requested; declaration order fixes each constant's ordinal.
 */
package com.cylanix.android.awgeolocation.events

@Suppress("ktlint")
enum class LicenseRequestReason {
    UNKNOWN_LICENSE,
    NEW_LICENSE_EXPIRY,
    GC_LICENSE_UNAUTH,
    LOCAL_CACHE_EXPIRY,
    GC_LICENSE_EXPIRY,
    GC_LICENSE_INVALID,
    OLD_LICENSE_UNRECOGNISED,
}
