/*
 * Provides an EditTextPreference whose summary slot is an editable EditText, edited in place
 * instead of in a dialog. Each bind attaches a TextWatcher that writes typed text back into the
 * preference and keeps the cursor at the same distance from the end. setText also fires the change
 * listener, so in-row edits reach it. The summary always reflects the current text.
 */
package com.cylanix.android.awsdkutils.preferencelib

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceViewHolder
import com.cylanix.android.awsdkutils.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FlatEditTextPreference : EditTextPreference {
    private var hint: CharSequence = ""

    /**
     * When no style resource is given, the constructors apply R.style.AppPrefFlatEdit with
     * defStyleAttr 0.
     */
    constructor(context: Context) : super(context, null, 0, R.style.AppPrefFlatEdit) {
        summary = this.text ?: ""
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs,
        0,
        R.style.AppPrefFlatEdit
    ) {
        summary = this.text ?: ""
        initAttr(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
        R.style.AppPrefFlatEdit
    ) {
        summary = this.text ?: ""
        initAttr(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        summary = this.text ?: ""
        initAttr(context, attrs)
    }

    @SuppressLint("Recycle")
    private fun initAttr(context: Context?, attrs: AttributeSet?) {
        val array = context?.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        // The hint falls back to the title when android:hint is absent.
        hint = array?.getString(0) ?: this.title
        array?.recycle()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {

        super.onBindViewHolder(holder)

        // Rows can be rebound to the same view, so the watcher from the previous bind is kept in
        // the view's tag and removed first. Otherwise each bind would stack another watcher.
        holder
            ?.itemView
            ?.findViewById<EditText>(android.R.id.summary)
            ?.also { text ->
            (text.tag as? TextWatcher)?.let { text.removeTextChangedListener(it) }
            text.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Stores the cursor's distance from the end before the edit. For example,
                    // length 10 and selectionEnd 7 give 3.
                    cursorPositionFromEnd = text.text.length - text.selectionEnd
                }

                override fun onTextChanged(s: CharSequence?, start:Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The preference update is posted to the main thread, so it runs after this
                    // callback returns. The inequality check skips writes when the text already
                    // matches.
                    GlobalScope.launch (Dispatchers.Main) {
                        if (this@FlatEditTextPreference.text != s.toString()) {
                            this@FlatEditTextPreference.text = s.toString()
                        }
                    }
                    // Restores the cursor at the same distance from the end, clamped to the text
                    // bounds. Continuing the example, after one character is inserted the length
                    // is 11 and the selection becomes 8.
                    text.setSelection((text.text.length - cursorPositionFromEnd).coerceIn(0, text.text.length))
                }
            }.also { text.tag = it })
        }
        holder?.itemView?.findViewById<EditText>(android.R.id.summary)?.hint = hint
        holder?.itemView?.findViewById<EditText>(android.R.id.summary)?.visibility = View.VISIBLE

    }

    internal var cursorPositionFromEnd: Int = 0

    /**
     * Empty so that tapping the row never opens the EditTextPreference dialog.
     */
    override fun onClick() {
        //Nothing  to do
    }

    override fun setText(text: String?) {
        super.setText(text)
        // The listener is called after the value is stored, and its Boolean result is ignored.
        callChangeListener(text)
    }

    override fun getSummary(): CharSequence {
        return text ?: ""
    }
}
