/*
 * A page is either outside a login flow or inside one started on a recorded host.
 */
package com.cylanix.android.awwebview.login

internal sealed class LoginFlowPageState {
    object NotInLoginFlow : LoginFlowPageState()
    data class InLoginFlow(val topLevelDomain: String) : LoginFlowPageState()
}
