/*
 * Contract for setting the SDK policy from an app id and domains.
 */
package com.cylanix.android.awflows.px

interface IEvreRen {
    fun setPolicy(appId: String, domains: List<String>)
}
