/*
 * Lets callers end the login flow without depending on the activity type; LoginActivity implements
 * it.
 */
package com.cylanix.android.awflows.ui.login

internal interface ILoginFlowFinisher {
    fun finishLoginFlow()
}
