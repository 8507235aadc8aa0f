/*
 * Declares one call that hands a URL string on to be presented.
 */
package com.cylanix.android.awwebview.tools

interface IExternalUrlPresenter {
    fun present(url: String)
}
