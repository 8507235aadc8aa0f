/*
 * Text preference whose dialog title follows its title, whose summary follows each accepted new
 * value, and which turns itself off for JSON values. Every constructor ends by setting the change
 * listener to null, and that assignment goes through the override below, so it installs a wrapper
 * with no inner listener that accepts every change and updates the summary.
 */
package com.cylanix.android.awsdkutils.preferencelib

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import com.cylanix.android.awsdkutils.R
import org.json.JSONArray
import org.json.JSONObject

/**
 * generally you don't want the change listener used in EditTextSummaryPreference
 * (not that it's harmful to do so)
 */
class TextPreference : EditTextSummaryPreference {
    constructor(context: Context) : super(context, null, 0, R.style.AppPrefText){
        onPreferenceChangeListener = null
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0, R.style.AppPrefText){
        onPreferenceChangeListener = null
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr, R.style.AppPrefText){
        onPreferenceChangeListener = null
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes){
        onPreferenceChangeListener = null
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        super.setDialogTitle(title)
    }

    /**
     * The given listener, if any, decides whether a change is accepted, and a null listener counts
     * as accepted; an accepted value is written to the summary through toString, so a new value 42
     * shows the summary "42".
     */
    override fun setOnPreferenceChangeListener(onPreferenceChangeListener: Preference.OnPreferenceChangeListener?) {
        super.setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener { preference, o ->
            val accepted = onPreferenceChangeListener?.onPreferenceChange(preference, o) ?: true
            if (accepted) preference.summary = o.toString()
            accepted
        })
    }

    override fun formatWith(newKey: String, value: Any, listener: Preference.OnPreferenceChangeListener?) {
        super.formatWith(newKey, value, listener)
        // Runs after the superclass formatting: a JSONObject or JSONArray value disables the
        // preference, and any other value type enables it again.
        isEnabled = value !is JSONObject && value !is JSONArray
    }
}
