/*
 * Contract that turns a full scheme URL into a UrlSchemeResult.
 */
package com.cylanix.android.awwebview.urlscheme

interface IUrlSchemeHandler {
    fun handle(url: String): UrlSchemeResult
}
