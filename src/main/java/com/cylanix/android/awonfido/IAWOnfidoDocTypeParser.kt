package com.cylanix.android.awonfido

/**
 * The return type is non-null, so every input string must map to a type or throw.
 */
interface IAWOnfidoDocTypeParser {
    fun parse(document: String): AWOnfidoDocType
}
