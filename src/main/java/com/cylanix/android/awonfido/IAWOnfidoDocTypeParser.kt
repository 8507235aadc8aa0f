package com.cylanix.android.awonfido

/**
 * A string that names no document type gives null.
 */
interface IAWOnfidoDocTypeParser {
    fun parse(document: String): AWOnfidoDocType?
}
