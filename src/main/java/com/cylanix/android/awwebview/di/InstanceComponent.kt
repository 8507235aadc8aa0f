/*
 * Dagger component for one web view: it builds the instance-scoped graph on top of
 * LibraryComponent and injects it into AWWebView.
 */
package com.cylanix.android.awwebview.di

import com.cylanix.android.awwebview.AWWebView
import dagger.Component

@InstanceScope
@Component(dependencies = [LibraryComponent::class], modules = [InstanceModule::class, BridgeModule::class])
interface InstanceComponent {

    fun inject(webView: AWWebView)
}
