/*
 * Outgoing callbacks that report biometric results to the page, one per operation, implemented by
 * BiometricToJavascriptBridge.
 */
package com.cylanix.android.awwebview.bridges

import org.json.JSONObject

interface IBiometricToJavascriptBridge {
    fun reportWriteDataResult(result: String)
    fun reportReadDataResult(result: String)
    fun reportAvailability(availabilityObject: JSONObject)
    fun reportFailedOrRejectedAuthentication()
    fun reportDataCleared(result: String)
    fun reportPromotionResult(result: String)
}
