/*
 * A lazily created shared registry keeps plugin factories in a list that add appends to and clear
 * empties.
 */
package com.cylanix.android.awwebview.plugins

class AWWebViewPlugins private constructor() : IAWWebViewPlugins {

    companion object {
        val instance by lazy { AWWebViewPlugins() }
    }

    private val pluginFactories = ArrayList<IAWWebViewPluginFactory>()

    override fun add(factory: IAWWebViewPluginFactory) {
        pluginFactories.add(factory)
    }

    override fun clear() {
        pluginFactories.clear()
    }

    /**
     * Calls each factory with this bridge, keeping the order of addition.
     */
    internal fun resolvePlugins(jsBridge: IJavaScriptBridge): List<IAWWebViewPlugin> =
        pluginFactories.map { it(jsBridge) }
}
