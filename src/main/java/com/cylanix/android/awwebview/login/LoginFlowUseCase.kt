/*
 * Tracks whether navigation is inside a login flow and reports completion to the lock. A start
 * page ID records the currently configured host. From then on, either an end page ID or an
 * external navigation to a host not containing that recorded host signals completion.
 */
package com.cylanix.android.awwebview.login

import com.cylanix.android.awwebview.IConfigProvider

internal class LoginFlowUseCase(
    private val loginFlowCompleteLock: ILoginFlowCompleteLock,
    private val configProvider: IConfigProvider
) : ILoginFlowUseCase {

    private var loginFlowState: LoginFlowPageState = LoginFlowPageState.NotInLoginFlow

    private val loginFlowStartPageIds = listOf("login", "join", "account.setUpMfa", "accept-terms", "verification")
    private val loginFlowEndPageIds = listOf("account", "externalReferrerOrHome", "close", "contests.discover")

    override fun internalNavigation(pageId: String) {
        if (loginFlowStartPageIds.contains(pageId)) {
            // With no config, the state is left unchanged.
            configProvider.config?.let { config ->
                val host = config.domain.getHost(config.environment, config.region, config.devStackName)
                loginFlowState = LoginFlowPageState.InLoginFlow(host)
            }
        } else if (loginFlowState is LoginFlowPageState.InLoginFlow && loginFlowEndPageIds.contains(pageId)) {
                loginFlowState = LoginFlowPageState.NotInLoginFlow
                loginFlowCompleteLock.loginFlowCompleted()
            }
    }

    override fun externalNavigation(host: String) {
        val inLoginFlowState = loginFlowState
        // External navigation does not reset the state, so each further off-domain host reports
        // completion again.
        if (inLoginFlowState is LoginFlowPageState.InLoginFlow && !host.contains(inLoginFlowState.topLevelDomain)) {
            loginFlowCompleteLock.loginFlowCompleted()
        }
    }
}
