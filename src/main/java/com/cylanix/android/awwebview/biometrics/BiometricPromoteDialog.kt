/*
 * Shows a full-screen dialog asking the user to turn on biometrics for a namespace. onCreate reads
 * the texts, credentials and namespace from the arguments, and onCreateView inflates the layout
 * and binds the views. onViewCreated then wires the buttons and sets the texts, so it relies on
 * both earlier steps having run. Accepting passes namespace and credentials to the use case, and
 * declining notifies it; either choice dismisses the dialog. Any text argument that is absent
 * falls back to a string resource.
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

internal class BiometricPromoteDialog: DialogFragment() {

    /**
     * Set by the presenter before the dialog is shown; while it is null, both buttons only dismiss
     * the dialog.
     */
    var useCase: IBiometricUseCase? = null

    private lateinit var title: TextView
    private lateinit var subtitle: TextView

    private lateinit var ctaButton: Button
    private lateinit var dismissButton: Button

    private var titleDialog: String? = null
    private var messageDialog: String? = null
    private var okButtonDialog: String? = null
    private var cancelButtonDialog: String? = null
    private var credentials: String? = null
    private var namespace: String? = null

    companion object {
        const val TAG = "BiometricPromoteDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = layoutInflater.inflate(R.layout.styled_full_screen_dialog, null)
        title = view.findViewById(R.id.title)
        subtitle = view.findViewById(R.id.subtitle)
        ctaButton = view.findViewById(R.id.cta)
        dismissButton = view.findViewById(R.id.dismiss)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves the field null, which later selects the default text or skips
        // the acceptance call.
        titleDialog = arguments?.getString("titleDialog")
        messageDialog = arguments?.getString("messageDialog")
        okButtonDialog = arguments?.getString("okButtonDialog")
        cancelButtonDialog = arguments?.getString("cancelButtonDialog")
        credentials = arguments?.getString("credentials")
        namespace = arguments?.getString("namespace")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // promotionAccepted is only called when both namespace and credentials are non-null; the
        // dialog is dismissed in either case.
        ctaButton.setOnClickListener{
            namespace?.let{ namespace ->
                credentials?.let { credentials ->
                    useCase?.promotionAccepted(namespace, credentials)
                }
            }

            dismiss()
        }

        dismissButton.setOnClickListener {
            useCase?.promotionDeclined()
            dismiss()
        }

        // Each label uses the custom text when given and otherwise its string resource, e.g. a
        // null titleDialog shows the default promote title.
        title.text = titleDialog
            ?: getString(R.string.aw_webview_dialog_biometric_promote_title)
        subtitle.text = messageDialog
            ?: getString(R.string.aw_webview_dialog_biometric_promote_message)
        ctaButton.text = okButtonDialog
            ?: getString(R.string.aw_webview_dialog_biometric_promote_positive)
        dismissButton.text = cancelButtonDialog
            ?: getString(R.string.aw_webview_dialog_biometric_promote_dismiss)
    }

}
