/*
 * Handles a web page's file-chooser request. filePickerRequested stores the page's callback and
 * params, then asks the web view to show the chooser, or to request read permission first if it is
 * missing. The permission answer comes back through permissionGrantedByUser and the chosen URI
 * through filePickerSelected, and both reply to the stored callback. The web view is held weakly,
 * so calls to it do nothing once it is gone.
 */
package com.cylanix.android.awwebview.filePicker

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.os.Build.VERSION_CODES
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import com.cylanix.android.awwebview.IAWWebView
import com.cylanix.android.awwebview.tools.IDeviceWrapper
import java.lang.ref.WeakReference

internal class FilePickerUseCase(
    private val context: Context,
    private val webView: WeakReference<IAWWebView>,
    private val deviceWrapper: IDeviceWrapper
) : IFilePickerUseCase {

    private var currentCallback: ValueCallback<Array<Uri>>? = null

    override var currentParams: FileChooserParams? = null

    override fun filePickerRequested(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ) {
        currentCallback = filePathCallback
        currentParams = fileChooserParams

        if (hasReadPermission()) {
            webView.get()?.showFileChooser()
        } else {
            webView.get()?.requestReadPermission()
        }
    }

    override fun permissionGrantedByUser(granted: Boolean) {
        if (!granted) {
            // A denial answers the page with an empty array, so the pending request is settled
            // rather than left open.
            currentCallback?.onReceiveValue(arrayOf())
        } else {
            webView.get()?.showFileChooser()
        }
    }

    override fun filePickerSelected(uri: Uri?) {
        // A null URI is sent as an empty array; any other URI is sent as a one-element array.
        currentCallback?.onReceiveValue(uri?.let { arrayOf(uri) } ?: arrayOf())
    }

    private fun hasReadPermission(): Boolean {
        // Below API 23 (M) permissions are granted at install, so no runtime check is needed. From
        // API 33 READ_EXTERNAL_STORAGE is never granted, and the chooser needs no permission.
        return deviceWrapper.getVersion() < VERSION_CODES.M
                || deviceWrapper.getVersion() >= VERSION_CODES.TIRAMISU
                || context.checkSelfPermission(READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED
    }
}
