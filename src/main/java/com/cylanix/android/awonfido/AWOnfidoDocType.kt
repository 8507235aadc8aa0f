/*
 * Supported ID documents, each mapped to its Onfido document string.
 */
package com.cylanix.android.awonfido

enum class AWOnfidoDocType(val value: String) {
    DriversLicense("DRIVING_LICENCE"),
    NationalIdentityCard("NATIONAL_IDENTITY_CARD")
}
