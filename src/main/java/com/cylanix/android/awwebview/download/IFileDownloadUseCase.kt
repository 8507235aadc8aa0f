/*
 * Declares one callback receiving a started download's URL, user agent, disposition, MIME type and
 * length.
 */
package com.cylanix.android.awwebview.download

interface IFileDownloadUseCase {

    fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String,
        contentLength: Long
    )
}
