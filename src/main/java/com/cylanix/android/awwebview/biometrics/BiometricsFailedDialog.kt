/*
 * Shows a full-screen dialog telling the user their stored biometric data was cleared, offering
 * only a dismiss button. onCreateView inflates the shared styled layout and caches its title,
 * subtitle and two buttons. onViewCreated then hides the call-to-action button, makes dismiss
 * close the dialog, and fills all text from string resources. Because the views are lateinit,
 * onCreateView must assign them before onViewCreated reads them.
 */
package com.cylanix.android.awwebview.biometrics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cylanix.android.awwebview.R

/**
 * Default Presented when the user has biometrics enabled, but the app
 * has cleared the data for their protection.
 */
class BiometricsFailedDialog : DialogFragment() {

    companion object {
        const val TAG = "BiometricsFailedDialog"
    }

    /**
     * Each of these is assigned in onCreateView, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var title: TextView
    private lateinit var subtitle: TextView
    private lateinit var dismissButton: Button
    private lateinit var ctaButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The layout is inflated with a null parent, so layout params from the container are not
        // applied.
        val rootView = layoutInflater.inflate(R.layout.styled_full_screen_dialog, null)

        this.title = rootView.findViewById(R.id.title)
        this.subtitle = rootView.findViewById(R.id.subtitle)
        this.dismissButton = rootView.findViewById(R.id.dismiss)
        this.ctaButton = rootView.findViewById(R.id.cta)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The shared layout has a second button. GONE removes it from layout entirely, which
        // leaves dismiss as the only action.
        this.ctaButton.visibility = View.GONE

        this.dismissButton.setOnClickListener {
            this.dismiss()
        }

        this.title.text = getString(R.string.aw_webview_dialog_biometric_clear_title)
        this.subtitle.text = getString(R.string.aw_webview_dialog_biometric_clear_message)
        this.dismissButton.text = getString(R.string.aw_webview_dialog_biometric_clear_dismiss)

    }
}
