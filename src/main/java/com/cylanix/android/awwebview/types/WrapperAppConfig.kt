/*
 * Holds the wrapper app's display and redirect settings as a kotlinx.serialization class, with
 * defaults for any property absent from JSON.
 */
package com.cylanix.android.awwebview.types

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class WrapperAppConfig(
    val showHeader: Boolean = true,
    val showFooter: Boolean = true,
    @SerialName("depositFooterShow") val showDepositFooter: Boolean = true,
    @SerialName("depositPreventNavigationToAccount") val preventNavigationToAccount: Boolean = false,
    val depositHardRedirectEnabled: Boolean = false,
    val startPage: String? = null,
    var postLoginRedirect: String? = null,
    var onDepositSuccessRedirect: String? = null,
    var postFlowRedirect: String? = null
) {
    /**
     * The default Json instance omits properties left at their defaults, so an all-default config
     * encodes as {}.
     */
    fun toStringifedJSON () = Json.encodeToString(this)
}
