/*
 * Provides an EditTextPreference whose summary always shows its current text, optionally parsed as
 * HTML, with XML control over summary line count and whether a click opens the editor. The
 * constructors that take attributes read android:clickable, android:maxLines and the library's
 * formatHTML attribute once. setText copies the value into the summary. getSummary renders it, and
 * onBindViewHolder applies the line limit to the summary view.
 */
package com.cylanix.android.awsdkutils.preferencelib

import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.cylanix.android.awsdkutils.R

open class EditTextSummaryPreference : EditTextPreference {
    /**
     * Integer.MIN_VALUE means "not set", so the summary view's own line limit is kept.
     */
    var maxLines = Integer.MIN_VALUE
    var clickable = true
    private var formatHTML = false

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

    @SuppressLint("Recycle")
    private fun initAttr(context: Context?, attrs: AttributeSet?) {
        // Without a context the value falls back to true. Otherwise a missing attribute keeps the
        // current value.
        clickable = context?.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.clickable))
            ?.let {
                val currentValue = clickable
                val value = it.getBoolean(0, currentValue)
                it.recycle()
                value
            } ?: true

        maxLines = context?.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.maxLines))
            ?.let {
                val currentValue = maxLines
                val value = it.getInt(0, currentValue)
                it.recycle()
                value
            } ?: maxLines


        // formatHTML comes from the library's TextPreference styleable, not from a framework
        // attribute.
        formatHTML = context?.obtainStyledAttributes(
            attrs,
            R.styleable.TextPreference,
            0,
            0
        )?.let {
            val currentValue = formatHTML
            val value = it.getBoolean(R.styleable.TextPreference_formatHTML, currentValue)
            it.recycle()
            value
        } ?: formatHTML
    }

    override fun setText(text: String?) {
        super.setText(text)
        // Mirrors the text into the summary, so a null text shows as an empty summary.
        super.setSummary(text ?: "")
    }

    override fun getSummary(): CharSequence? {
        var summary = super.getSummary() ?: ""
        // Blank summaries skip HTML parsing even when formatHTML is on.
        if (summary.isNotBlank() && formatHTML) {
            summary = Html.fromHtml(summary as String)
        }
        return summary
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        // The limit is set on the summary TextView before the superclass binds the rest of the
        // row.
        if (canApplyMaxLines()) {
            holder?.itemView?.findViewById<TextView>(android.R.id.summary)?.maxLines =
                preferenceMaxLines()
        }
        super.onBindViewHolder(holder)
    }

    override fun onClick() {
        // When clickable is false, the click is swallowed and no edit dialog opens.
        if (clickable) {
            super.onClick()
        }
    }

    open fun formatWith(
        newKey: String,
        value: Any,
        listener: Preference.OnPreferenceChangeListener? = null
    ) {
        // The key doubles as the visible title. Assigning text goes through setText, so the
        // summary also shows value.toString().
        key = newKey
        title = newKey
        text = value.toString()
        onPreferenceChangeListener = listener
    }

    /**
     * Zero or negative means unlimited: maxLines 0 gives Int.MAX_VALUE, and maxLines 3 gives 3.
     */
    private fun preferenceMaxLines() = if (maxLines <= 0) Int.MAX_VALUE else maxLines
    private fun canApplyMaxLines() = maxLines != Integer.MIN_VALUE
}
