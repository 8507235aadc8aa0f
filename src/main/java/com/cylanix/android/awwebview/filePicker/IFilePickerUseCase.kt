/*
 * Contract for the file-picker flow: a request, then a permission answer, then the picked URI;
 * currentParams exposes the pending chooser's options.
 */
package com.cylanix.android.awwebview.filePicker

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams

interface IFilePickerUseCase {

    var currentParams: FileChooserParams?

    fun filePickerRequested(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    )

    fun permissionGrantedByUser(granted: Boolean)

    fun filePickerSelected(uri: Uri?)
}
