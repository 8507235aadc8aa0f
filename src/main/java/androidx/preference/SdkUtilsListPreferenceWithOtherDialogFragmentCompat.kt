/*
 * Shows a single-choice list dialog for a ListPreferenceWithOther in which one entry accepts free
 * text. When the selected index is the custom one, the adapter adds one extra row holding an
 * EditText, and each edit is written at once to the preference through the shared TextWatcher. The
 * selected index in mClickedDialogEntryIndex is the state shared by the fragment and the adapter:
 * clicks update it, and the adapter reads it to count rows, pick row types and set the checked
 * state. The fragment also manages soft input: it clears window flags so the keyboard can reach
 * the edit field, and hides it when a regular entry is chosen or the dialog is dismissed.
 * newInstance passes the preference key in the arguments, where the base fragment looks it up.
 */
package androidx.preference

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import com.cylanix.android.awsdkutils.R
import com.cylanix.android.awsdkutils.preferencelib.ListPreferenceWithOther
import com.cylanix.android.awsdkutils.preferencelib.checkSelfAndAllDescendants

/**
 * Provides a UI to list preferences.
 * Add support for a custom field if none of the provided values are acceptable.
 */
class SdkUtilsListPreferenceWithOtherDialogFragmentCompat : ListPreferenceDialogFragmentCompat() {
    /**
     * Backing field for the lazily built adapter; it stays null until adapter is first read.
     */
    private var mAdapter: ArrayAdapter<CharSequence>? = null
    /**
     * Set in onCreate from the preference; no other code here reads it.
     */
    private var mCustomKey: String? = null
    /**
     * Current free text. It starts from the preference in onCreate, is updated on every edit, and
     * is written into each row's EditText by the adapter.
     */
    private var mCustomValue: String? = null
    private val textChangedListener = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Runs after each edit and copies the full text into both the fragment and the preference.
        // No confirm step is needed to keep the custom value.
        override fun afterTextChanged(s: Editable?) {
            mCustomValue = s.toString()
            listPreference.setCustomValue(mCustomValue)
        }
    }

    /**
     * Built once under a lock on the fragment and then reused. The click handler and the builder
     * therefore refer to the same instance, so notifyDataSetChanged affects the list that is on
     * screen.
     */
    private val adapter: ArrayAdapter<CharSequence>
        get() {
            synchronized(this) {
                if (mAdapter == null) {
                    val listItemLayoutRes = listItemLayout
                    val entries = listPreference.entries
                    mAdapter = CustomItemAdapter(
                        this,
                        requireContext(),
                        listItemLayoutRes,
                        android.R.id.text1,
                        entries
                    )
                }
                // Cannot be null here, because the branch above assigns it whenever it was
                // missing.
                return mAdapter!!
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCustomKey = listPreference.customKey()
        mCustomValue = listPreference.customValue()

        // A negative index means the stored value matched no entry, so the last entry is selected.
        // For example, with entries of size 4 the index becomes 3. With no entries it stays at -1.
        if (mClickedDialogEntryIndex < 0) {
            mClickedDialogEntryIndex = listPreference.entries.size - 1
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Clearing these flags lets the input method attach to the EditText, which appears only
        // inside a list row and not in the dialog's initial content.
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        return dialog
    }

    private val listPreference: ListPreferenceWithOther
        get() = preference as ListPreferenceWithOther

    /**
     * The base builder setup is not called. The adapter and click handling set up here take the
     * place of the standard single-choice list.
     */
    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder?) {
        val preference: DialogPreference = preference
        val dialogMessage = preference.dialogMessage
        // A non-blank message is moved into a centered TextView used as the dialog's custom view,
        // and the builder's own message is cleared so it is not shown twice.
        if (!dialogMessage.isNullOrBlank()) {
            builder?.setMessage(null)
            val tv = TextView(ContextThemeWrapper(context, theme))
            tv.text = dialogMessage
            tv.gravity = Gravity.CENTER
            // 16 dp converted to pixels. At density 2.0 this gives 32 px on the sides and 16 px on
            // top and bottom.
            val padding: Int = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16f,
                resources.displayMetrics
            ).toInt()

            val sidePadding = padding
            val topBottomPadding = (padding * 0.5f).toInt()
            tv.setPadding(sidePadding, topBottomPadding, sidePadding, topBottomPadding)
            tv.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            builder?.setView(tv)
        }

        builder?.setSingleChoiceItems(
            adapter,
            mClickedDialogEntryIndex,
            object : DialogInterface.OnClickListener {
                // The dialog is not dismissed on selection. The index is stored and the adapter is
                // refreshed, so getCount and getItemViewType are evaluated again and the custom
                // row appears or disappears.
                override fun onClick(di: DialogInterface?, which: Int) {
                    mClickedDialogEntryIndex = which
                    adapter.notifyDataSetChanged()

                    // Picking a regular entry closes the keyboard, using the focused view when
                    // there is one.
                    if (!hasSelectedCustomItem()) {
                        val view = dialog?.window?.currentFocus
                        hideSoftInput(view)
                    }
                }
            })
    }

    /**
     * Whether the current index is the custom one is decided by the preference, so the adapter and
     * the click handler give the same answer.
     */
    private fun hasSelectedCustomItem(): Boolean {
        return listPreference.isCustomValueAt(mClickedDialogEntryIndex)
    }

    /**
     * Returns the layout resource to be displayed as a list entry, taken from the single choice
     * item layout of the theme's alert dialog style, or -1 when there is no context.
     */
    @get:LayoutRes
    private val listItemLayout: Int
        get() {
            val a = context?.obtainStyledAttributes(
                null, androidx.appcompat.R.styleable.AlertDialog,
                androidx.appcompat.R.attr.alertDialogStyle,
                0
            )
            val selectLayout = a?.getResourceId(androidx.appcompat.R.styleable.AlertDialog_singleChoiceItemLayout, 0)
            // A TypedArray must be recycled after use; with no context both calls are skipped, and
            // the getter returns -1.
            a?.recycle()
            return selectLayout ?: -1
        }

    /**
     * Closes the keyboard once the dialog is dismissed, using the dialog's currently focused view.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        hideSoftInput(this.dialog?.window?.currentFocus)
    }

    /**
     * With a view, the keyboard is hidden through InputMethodManager using that view's window
     * token. Without one, the dialog window's soft input state is set to hidden.
     */
    private fun hideSoftInput(view: View?) {
        if (view != null) {
            val inputMethodManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
        } else {
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }
    }

    /**
     * The soft input mode is always reset to unspecified and the focus flags are cleared. An
     * explicit show request happens only when windowFocus is true, forced for a given view or
     * through the window state otherwise.
     */
    private fun showSoftInput(view: View?, windowFocus: Boolean = false) {
        this.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
        this.dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        if (windowFocus) {
            if (view != null) {
                val inputMethodManager =
                    context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_FORCED)
            } else {
                dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            }
        }
    }

    /**
     * Inner class used to wrap the concept of having multiple view types.
     */
    private class CustomItemAdapter : ArrayAdapter<CharSequence> {
        /**
         * Every constructor stores the owning fragment, because the row count, the row types and
         * the checked state all depend on its selected index.
         */
        constructor(
            compat: SdkUtilsListPreferenceWithOtherDialogFragmentCompat,
            context: Context,
            @LayoutRes resource: Int
        ) : super(context, resource) {
            this.compat = compat
        }

        constructor(
            compat: SdkUtilsListPreferenceWithOtherDialogFragmentCompat,
            context: Context,
            @LayoutRes resource: Int,
            @IdRes textViewResourceId: Int
        ) : super(context, resource, textViewResourceId) {
            this.compat = compat
        }

        constructor(
            compat: SdkUtilsListPreferenceWithOtherDialogFragmentCompat,
            context: Context,
            @LayoutRes resource: Int,
            objects: Array<out CharSequence>
        ) : super(context, resource, objects) {
            this.compat = compat
        }

        constructor(
            compat: SdkUtilsListPreferenceWithOtherDialogFragmentCompat,
            context: Context,
            @LayoutRes resource: Int,
            @IdRes textViewResourceId: Int,
            objects: Array<out CharSequence>
        ) : super(
            context,
            resource,
            textViewResourceId,
            objects
        ) {
            this.compat = compat
        }

        constructor(
            compat: SdkUtilsListPreferenceWithOtherDialogFragmentCompat,
            context: Context,
            @LayoutRes resource: Int,
            objects: MutableList<out CharSequence>
        ) : super(context, resource, objects) {
            this.compat = compat
        }

        constructor(
            compat: SdkUtilsListPreferenceWithOtherDialogFragmentCompat,
            context: Context,
            @LayoutRes resource: Int,
            @IdRes textViewResourceId: Int,
            objects: MutableList<out CharSequence>
        ) : super(
            context,
            resource,
            textViewResourceId,
            objects
        ) {
            this.compat = compat
        }

        private val compat: SdkUtilsListPreferenceWithOtherDialogFragmentCompat

        /**
         * One row is added when the custom entry is selected. For example, 3 entries with the
         * custom one selected give 4 rows.
         */
        override fun getCount(): Int {
            return super.getCount() + if (compat.hasSelectedCustomItem()) 1 else 0
        }

        /**
         * Type 1 is only the extra row just past the base entries, at position 3 for 3 entries,
         * and only while the custom entry is selected. Every other row is type 0.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == super.getCount() && compat.hasSelectedCustomItem()) {
                1
            } else {
                0
            }
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            var view = convertView

            // Every row uses the layout with an EditText and a container, so a recycled view
            // always contains both.
            if (view == null) {
                view =
                    compat.layoutInflater
                        .inflate(R.layout.preference_listdialog_with_other_item_layout, parent, false)
            }

            val editText = view.findViewById<View>(R.id.pref_custom_text_entry) as EditText

            val textView = view.findViewById<View>(R.id.pref_custom_text_item_layout) as ViewGroup
            // The standard single-choice item layout is inflated into the container only once per
            // view, and recycled views keep it.
            if (textView.childCount == 0) {
                compat.layoutInflater.inflate(compat.listItemLayout, textView, true)
            }
            // Checks or unchecks the container and everything under it to match the selected
            // index.
            textView.checkSelfAndAllDescendants(position == compat.mClickedDialogEntryIndex)

            // Hint and text are set on every row, including rows where the EditText is then
            // hidden.
            editText.hint = compat.listPreference.defaultCustomValueHint()
            editText.setText(compat.mCustomValue)

            return when (getItemViewType(position)) {
                // This is the ListPreferenceWithOther item
                1 -> {
                    // Removing the watcher before adding it keeps a reused view from holding the
                    // same watcher twice.
                    editText.removeTextChangedListener(compat.textChangedListener)
                    editText.addTextChangedListener(compat.textChangedListener)

                    // set the visibility of this view
                    editText.visibility = View.VISIBLE
                    editText.isFocusableInTouchMode = true
                    editText.isFocusable = true
                    // Because windowFocus is false, this only resets the soft input mode and
                    // clears the focus flags; the keyboard is not requested here.
                    compat.showSoftInput(editText, windowFocus = false)

                    textView.visibility = View.GONE
                    view
                }

                // This is a regular item within ListPreferenceWithOther
                else -> {
                    // Remove the listener
                    editText.removeTextChangedListener(compat.textChangedListener)

                    // Hide the input layout
                    editText.visibility = View.GONE
                    // A hidden, unfocusable EditText cannot take focus away from the list rows.
                    editText.isFocusableInTouchMode = false
                    editText.isFocusable = false

                    // Show the textView
                    textView.visibility = View.VISIBLE
                    editText.setOnFocusChangeListener(null)

                    // ArrayAdapter reuses the given view and writes the entry text into the text1
                    // view found inside the inflated item layout.
                    super.getView(position, view, parent)
                }
            }
        }

        /**
         * IDs are positions, so a row's ID changes when rows shift.
         */
        override fun hasStableIds(): Boolean {
            return true
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            key: String
        ): SdkUtilsListPreferenceWithOtherDialogFragmentCompat {
            val fragment = SdkUtilsListPreferenceWithOtherDialogFragmentCompat()
            // The key is stored under "key", the argument the base preference dialog fragment
            // reads to find its preference.
            val b = Bundle(1)
            b.putString("key", key)
            fragment.arguments = b
            return fragment
        }
    }
}
