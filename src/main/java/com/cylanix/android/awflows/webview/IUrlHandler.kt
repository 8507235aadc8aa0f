/*
 * Contract for opening a URL outside the app or in an in-app modal.
 */
package com.cylanix.android.awflows.webview

internal interface IUrlHandler {
    fun handleExternally(url: String)
    fun handleInternallyModal(url: String, title: String?)
}
