// Stand-in for the Onfido capture SDK's preferences (the SDK is not served by any registry here):
// the locale of the last flow started, kept in the SDK's own shared preferences.
package com.onfido.android.sdk.capture.common.preferences

import android.content.Context
import java.util.Locale

class PreferencesManager(context: Context) {
    private val prefs = context.getSharedPreferences("onfido_sdk_preferences", Context.MODE_PRIVATE)

    fun getLocale(): Locale? = prefs.getString(KEY_LOCALE, null)?.let { Locale.forLanguageTag(it) }

    fun setLocale(locale: Locale) {
        prefs.edit().putString(KEY_LOCALE, locale.toLanguageTag()).apply()
    }

    private companion object {
        const val KEY_LOCALE = "locale"
    }
}
