/*
 * A plugin factory is a function that builds a plugin from a bridge.
 */
package com.cylanix.android.awwebview.plugins

typealias IAWWebViewPluginFactory = (javaScriptBridge: IJavaScriptBridge) -> IAWWebViewPlugin
