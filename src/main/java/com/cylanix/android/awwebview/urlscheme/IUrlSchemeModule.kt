/*
 * A module is selected when its identifier equals the URL host, and handle receives the path and
 * the query map.
 */
package com.cylanix.android.awwebview.urlscheme

interface IUrlSchemeModule {
    val identifier: String
    val version: Int

    fun handle(
        method: String,
        queryParams: Map<String, String?>
    ): UrlSchemeResult
}
