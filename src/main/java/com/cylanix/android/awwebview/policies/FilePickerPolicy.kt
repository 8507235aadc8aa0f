package com.cylanix.android.awwebview.policies

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.cylanix.android.awwebview.filePicker.IFilePickerUseCase

/**
 * This Policy is used to act on callbacks related to a file request made by the user
 *
 * @property useCase Is meant to implement the business logic of the policy
 */
class FilePickerPolicy(private val useCase: IFilePickerUseCase) :
    IWebViewPolicy {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ) {
        // Forwarded as is, nulls included; the use case receives filePathCallback and must answer
        // it.
        useCase.filePickerRequested(filePathCallback, fileChooserParams)
    }

}
