/*
 * Provides a ListPreference in which the entry values "custom" or "other" stand for a free-form
 * value stored under a second SharedPreferences key. XML attributes set that key, a default value
 * and a hint label. callChangeListener swaps the marker for the stored value, so listeners receive
 * the actual text. customValue and setCustomValue read and write that second key.
 */
package com.cylanix.android.awsdkutils.preferencelib

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.preference.ListPreference
import com.cylanix.android.awsdkutils.R

class ListPreferenceWithOther : ListPreference {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttr(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttr(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initAttr(context, attrs)
    }

    private var mCustomKey = ""
        get() = field.ifBlank { "custom_${key}" }
    private var mDefaultCustomValue = ""
    private var mDefaultCustomValueHint = "Other"

    @SuppressLint("Recycle")
    private fun initAttr(context: Context?, attrs: AttributeSet?) {

        val array = context?.obtainStyledAttributes(
            attrs,
            R.styleable.ListPreferenceWithOther,
            0,
            0
        )
        // hasValue separates an absent attribute, giving null, from a present one.
        val customKey = array?.let {
            if (!it.hasValue(R.styleable.ListPreferenceWithOther_otherKey)) null
            else it.getString(R.styleable.ListPreferenceWithOther_otherKey)
        }
        val defaultCustomValue =
            array?.let {
                if (!it.hasValue(R.styleable.ListPreferenceWithOther_defaultOtherValue)) null
                else it.getString(R.styleable.ListPreferenceWithOther_defaultOtherValue)
            }

        val customHintValue =
            array?.let {
                if (!it.hasValue(R.styleable.ListPreferenceWithOther_defaultOtherValueHint)) null
                else it.getString(R.styleable.ListPreferenceWithOther_defaultOtherValueHint)
            }
        array?.recycle()

        // A missing or blank otherKey derives from the preference key, e.g. "country" gives
        // "custom_country". The getter does the same for a preference made in code, whose key is
        // set after construction.
        mCustomKey = if (customKey.isNullOrBlank()) "custom_${key}" else customKey
        // Any non-null default is accepted, including an empty string.
        if (defaultCustomValue != null) mDefaultCustomValue = defaultCustomValue
        // An empty hint keeps "Other".
        if (!customHintValue.isNullOrEmpty()) mDefaultCustomValueHint = customHintValue
    }

    fun customKey() = mCustomKey

    /**
     * Falls back to the default when no SharedPreferences is attached or the key has no value.
     */
    fun customValue(): String = sharedPreferences?.getString(mCustomKey, defaultCustomValue())
            ?: defaultCustomValue()

    private fun defaultCustomValue() = mDefaultCustomValue

    fun defaultCustomValueHint() = mDefaultCustomValueHint

    fun setCustomValue(customValue: String?) {
        // Does nothing when no SharedPreferences is attached. apply writes asynchronously.
        sharedPreferences?.edit()?.also {
            it.putString(mCustomKey, customValue)?.apply()
        }
    }

    /**
     * A non-String entry value counts as not custom. An index outside entryValues throws.
     */
    fun isCustomValueAt(index: Int): Boolean = isCustomValue(entryValues[index] as? String)

    /**
     * If "other" is chosen and "Mars" is stored under the custom key, the listener receives
     * "Mars".
     */
    override fun callChangeListener(newValue: Any?): Boolean =
        super.callChangeListener(
            if (isCustomValue(newValue)) {
                customValue()
            } else {
                newValue
            }
        )

    companion object {
        @JvmStatic
        fun isCustomValue(value: Any?): Boolean = value == "custom" || value == "other"
    }
}
