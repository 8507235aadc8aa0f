package com.cylanix.android.awsdkutils.preferencelib

import android.app.Activity
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.preference.SdkUtilsListPreferenceWithOtherDialogFragmentCompat

abstract class ScreenStartingPreferenceFragment : PreferenceFragmentCompat(),
    PreferenceFragmentCompat.OnPreferenceStartScreenCallback,
    PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback {
    /**
     * hashCode() makes the tag differ per instance, so two fragments of the same class get
     * different tags.
     */
    open val TAG = "ScreenStartingPreferenceFragment${hashCode()}"

    abstract val preferenceLayout: Int

    /**
     * Override this with the id of the fragment container in the parent activity
     */
    protected open val fragmentHolderId: Int? = null

    /**
     * Override this to control the background color
     */
    protected open val backgroundColor: Int? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // rootKey is the key passed under ARG_PREFERENCE_ROOT, so a fragment started by
        // startScreen shows only that screen's subtree.
        setPreferencesFromResource(preferenceLayout, rootKey)
    }

    /**
     * Returning this sends start-screen and display-dialog callbacks to the handlers below.
     */
    override fun getCallbackFragment(): Fragment {
        return this
    }

    override fun onPreferenceStartScreen(caller: PreferenceFragmentCompat?, pref: PreferenceScreen?): Boolean {
        return startScreen(pref?.key)
    }

    protected open fun fragmentForKey(key: String?): Fragment? = null

    /**
     * False means the screen was not handled: no holder id, or fragmentForKey gave no fragment for
     * this key.
     */
    protected fun startScreen(key: String?): Boolean {
        val fragmentHolder = fragmentHolderId
        if (fragmentHolder == null) {
            return false
        }
        fragmentForKey(key)?.run {
            // This replaces any arguments fragmentForKey set on the fragment.
            arguments = Bundle().apply {
                putString(ARG_PREFERENCE_ROOT, key)
            }
            // add keeps this fragment underneath, and the back stack entry named by key returns to
            // it on back. If fragmentManager is null nothing is committed, but true is still
            // returned.
            this@ScreenStartingPreferenceFragment.fragmentManager?.beginTransaction()
                ?.add(fragmentHolder, this, key)
                ?.addToBackStack(key)
                ?.commit()
            onNewPreferenceScreenStart(key)
        } ?: return false
        return true
    }

    /**
     * Use this to set other sdkutils related screen state if desired
     */
    protected open fun onNewPreferenceScreenStart(key: String?) {

    }

    /**
     * Uses the parent as back, use this method call to use "titled preference group" entries in your screen as back buttons
     * Add TitledGroupPreferences to your preference.xml file, replace standard "PreferenceScreen" entries with PreferenceScreens and your good to go
     */
    protected fun useTitledGroupsAsBack() {
        // Indices 0 to count-1; an empty screen runs no iterations. Only direct children are
        // checked, not nested groups.
        for (i in 1..preferenceScreen.preferenceCount) {
            (preferenceScreen.getPreference(i - 1) as? TitledGroupPreference)?.setOnPreferenceClickListener {
                // Hide the keyboard first so it does not stay open on the previous screen.
                tryToHideKeyboard()
                activity?.onBackPressed()
                return@setOnPreferenceClickListener true
            }
        }
    }

    private fun tryToHideKeyboard() {
        activity?.currentFocus?.run {
            (activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
                windowToken,
                0
            )
        }
    }

    //thank you google.  tells the preference fragment what to do for our lovely dialog...
    override fun onPreferenceDisplayDialog(fragment: PreferenceFragmentCompat, preference: Preference): Boolean {
        // The tag check stops a second dialog from stacking on repeated clicks. Other preference
        // types return false and get the default dialog handling.
        if (preference is ListPreferenceWithOther && requireFragmentManager().findFragmentByTag(PREFERENCE_TAG) == null) {
            val f = SdkUtilsListPreferenceWithOtherDialogFragmentCompat.newInstance(preference.key)
            // newInstance gets only the key; the target fragment is what links the dialog back to
            // this fragment.
            f.setTargetFragment(this, 0)
            f.show(requireFragmentManager(), PREFERENCE_TAG)
            return true
        }
        return false
    }

    companion object {
        private const val PREFERENCE_TAG = "android.support.v14.preference.PreferenceFragment.DIALOG"
    }
}
