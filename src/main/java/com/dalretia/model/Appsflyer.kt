/*
 * Holds an event key and string values and logs them as one event through the AppsFlyer SDK
 * singleton.
 */
package com.dalretia.model

import android.content.Context

import com.appsflyer.AppsFlyerLib

data class Appsflyer(
    val key: String?,
    val values: Map<String, String>
) {

    fun trackEvent(context: Context) {
        // Copies each entry into a new map; with no values, an empty map is logged.
        val eventValues = HashMap<String, Any>()
        if (values.isNotEmpty()) {
            for (entry in values.entries) {
                eventValues[entry.key] = entry.value
            }
        }
        AppsFlyerLib.getInstance().logEvent(context, key, eventValues)
    }
}
