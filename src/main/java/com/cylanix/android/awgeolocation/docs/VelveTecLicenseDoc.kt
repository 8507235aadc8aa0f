/*
 * Models a license with its expiry, region and product, filled by Gson from the expiry_date and
 * state keys, and exposes checks for blank and expired licenses.
 */
package com.cylanix.android.awgeolocation.docs

import com.cylanix.android.awsdkutils.arch.utils.isInvalidOrInThePast
import com.google.gson.annotations.SerializedName
import java.util.Date

data class VelveTecLicenseDoc(
    val license: String,
    @SerializedName("expiry_date")
    val expires: Date?,
    @SerializedName("state")
    var region: String,
    val product: String,
) {

    val isLicenseBlank: Boolean
        get() = license.isBlank()

    val isLicenseExpired: Boolean
        get() = expires.isInvalidOrInThePast()
}
