/*
 * Contract for registering plugin factories and for removing all of them.
 */
package com.cylanix.android.awwebview.plugins

interface IAWWebViewPlugins {
    fun add(factory: IAWWebViewPluginFactory)
    fun clear()
}
