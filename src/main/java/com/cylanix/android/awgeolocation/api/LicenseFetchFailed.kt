/*
 * Pairs a failed license request with whether retrying is allowed.
 */
package com.cylanix.android.awgeolocation.api

data class LicenseFetchFailed(val data: LicenseFetchData, val retriableFailure: Boolean)
