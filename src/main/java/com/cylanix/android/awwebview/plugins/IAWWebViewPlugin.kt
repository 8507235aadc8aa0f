/*
 * Each plugin exposes a namespace string and an optional native bridge object.
 */
package com.cylanix.android.awwebview.plugins

interface IAWWebViewPlugin {
    val namespace: String
    val nativeBridge: Any?
}
