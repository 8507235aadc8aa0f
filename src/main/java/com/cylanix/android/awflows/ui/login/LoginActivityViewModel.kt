/*
 * Turns the login activity's finish into a loginFlowFinished call on the session use case.
 */
package com.cylanix.android.awflows.ui.login

import com.cylanix.android.awflows.session.ISessionUseCase

internal class LoginActivityViewModel(
    private val sessionUseCase: ISessionUseCase
) {
    fun onFinish() {
        sessionUseCase.loginFlowFinished()
    }
}
