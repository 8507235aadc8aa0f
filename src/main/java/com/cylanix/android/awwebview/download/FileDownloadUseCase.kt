package com.cylanix.android.awwebview.download

import com.cylanix.android.awwebview.tools.IExternalUrlPresenter

/**
 * Downloads are handed to the system: the URL is presented externally.
 */
internal class FileDownloadUseCase(
    private val externalUrlPresenter: IExternalUrlPresenter
) : IFileDownloadUseCase {

    override fun onDownloadStart(
        url: String,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String,
        contentLength: Long
    ) {
        externalUrlPresenter.present(url)
    }
}
