/*
 * Receives internal page IDs and external hosts to detect login-flow completion.
 */
package com.cylanix.android.awwebview.login

interface ILoginFlowUseCase {

    fun internalNavigation(pageId: String)

    fun externalNavigation(host: String)
}
