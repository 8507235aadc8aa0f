/*
 * Exercises ListPreferenceWithOther, a list preference that also keeps free custom text under a
 * second key derived from its own key. The first case builds it from XML attributes and shows that
 * the change listener gets the stored custom text when the value "other" is chosen, while other
 * values pass through. The second builds two of them in code and shows that each keeps its own
 * text. Each preference is added to a screen whose PreferenceManager is set up first, so it has
 * somewhere to store values.
 */
package com.cylanix.android.awsdkutils

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.cylanix.android.awsdkutils.preferencelib.ListPreferenceWithOther
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceWidgetsTest {
    @Test
    fun listWithOtherHandsTheStoredCustomTextToListeners() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.key, "country").build()
        val preference = ListPreferenceWithOther(context, attrs)
        // The screen is created and installed on the manager, and the preference is added to it,
        // before any custom value is set.
        val screen = PreferenceManager(context).run { createPreferenceScreen(context).also { setPreferences(it) } }
        screen.addPreference(preference)
        val received = ArrayList<Any?>()
        preference.setOnPreferenceChangeListener { _, value -> received.add(value); true }

        // The custom key is the preference key with a "custom_" prefix, so key "country" gives
        // "custom_country".
        assertEquals("custom_country", preference.customKey())
        preference.setCustomValue("Narnia")
        // For "other" the listener receives the stored custom text "Narnia" instead, while "US"
        // reaches it unchanged, as the list below shows.
        preference.callChangeListener("other")
        preference.callChangeListener("US")
        assertEquals(listOf("Narnia", "US"), received)
    }

    @Test
    fun listWithOtherMadeInCodeKeepsEachCustomTextUnderItsOwnKey() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val screen = PreferenceManager(context).run { createPreferenceScreen(context).also { setPreferences(it) } }
        // The key is assigned after construction, so this checks that the custom key follows a key
        // set later, keeping "country" and "city" apart.
        val (country, city) = listOf("country", "city").map { name ->
            ListPreferenceWithOther(context).apply { key = name }.also { screen.addPreference(it) }
        }

        country.setCustomValue("Narnia")
        city.setCustomValue("Cair Paravel")
        assertEquals("Narnia", country.customValue())
        assertEquals("Cair Paravel", city.customValue())
    }
}
