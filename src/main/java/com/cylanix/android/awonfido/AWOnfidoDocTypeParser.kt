/*
 * Maps a document string back to its AWOnfidoDocType by exact, case-sensitive match; e.g.
 * "DRIVING_LICENCE" gives DriversLicense, and anything else gives null.
 */
package com.cylanix.android.awonfido

internal class AWOnfidoDocTypeParser : IAWOnfidoDocTypeParser {
    override fun parse(document: String) : AWOnfidoDocType? = when(document) {
        AWOnfidoDocType.DriversLicense.value -> AWOnfidoDocType.DriversLicense
        AWOnfidoDocType.NationalIdentityCard.value -> AWOnfidoDocType.NationalIdentityCard
        else -> null
    }
}
