/*
 * Dispatches a URL by treating its host as the module identifier and its path as the method. It
 * then delegates to the first module whose identifier matches.
 */
package com.cylanix.android.awwebview.urlscheme

import com.cylanix.android.awwebview.tools.UrlObject

class UrlSchemeHandler(
    private val urlSchemeModules: Set<IUrlSchemeModule>
) : IUrlSchemeHandler {

    override fun handle(url: String): UrlSchemeResult {
        val urlObject = UrlObject.parse(url)

        val module = urlObject.hostComponent.orEmpty()
        val method = urlObject.pathComponent.orEmpty()

        // A null host or path becomes empty, so it yields MalformedUrl along with blank ones,
        // before any module is searched. A host with no matching module yields ModuleNotFound.
        return if (module.isBlank() || method.isBlank()) {
            UrlSchemeResult.Failure.MalformedUrl
        } else {
            urlSchemeModules.firstOrNull { urlSchemeModule ->
                urlSchemeModule.identifier == module
            }?.handle(
                method,
                urlObject.queryParameters
            ) ?: UrlSchemeResult.Failure.ModuleNotFound(
                module = module
            )
        }
    }
}
