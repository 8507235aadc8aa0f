/*
 * Hosts an AWWebView and acts as its navigation callback. onCreate reads the intent extras keyed
 * by IntentExtras and looks up the web view callback in CallbackRegistry by id. It then passes
 * source, config, file and page to the web view and optionally builds a themed toolbar. The web
 * view asks this activity to close, start activities, request results or permissions, and show
 * biometric prompts or dialog fragments. Activities started through requestStartActivity get
 * request codes 1..latestRequestCode, which dismissChildren closes. Result and permission
 * callbacks each live in a single slot, so a newer request replaces an earlier pending one.
 */
package com.cylanix.android.awwebview

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.DialogFragment
import com.cylanix.android.awwebview.databinding.ActivityAwwebviewBinding
import com.cylanix.android.awwebview.types.AWPage
import com.cylanix.android.awwebview.types.AWWebViewConfig
import com.cylanix.android.awwebview.types.ToolbarConfig
import java.lang.ref.WeakReference
import java.security.InvalidKeyException
import java.util.concurrent.Executor
import javax.crypto.Cipher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

open class AWWebViewActivity : AppCompatActivity(),
    IAWWebVewNavigationCallback {

    /**
     * Callers building the launching Intent must use these ids as extra keys, or onCreate finds
     * nothing and falls back to null, 0 or false.
     */
    enum class IntentExtras(val id: String) {
        CallbackId("callbackId"),
        Source("source"),
        File("file"),
        Config("config"),
        ToolbarConfig("toolbarConfig"),
        Page("page"),
        AutoCloseOnLogin("autoCloseOnLogin")
    }

    private lateinit var binding: ActivityAwwebviewBinding
    private lateinit var webView: AWWebView

    private var autoCloseOnLogin = false

    /**
     * Incremented before each use, so the first code is 1. It is never reset, so dismissChildren
     * covers every code issued in this activity's lifetime.
     */
    private var latestRequestCode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAwwebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        webView = binding.awWebview

        // create views from args and attach callbacks
        val callbackId = intent.getStringExtra(IntentExtras.CallbackId.id)
        val source = intent.getStringExtra(IntentExtras.Source.id)
        val file = intent.getStringExtra(IntentExtras.File.id)
        val config = intent.getParcelableExtra<AWWebViewConfig>(IntentExtras.Config.id)
        // A missing page extra reads as 0 before AWPage.fromInt converts it.
        val page = AWPage.fromInt(intent.getIntExtra(IntentExtras.Page.id,0))
        autoCloseOnLogin = intent.getBooleanExtra(IntentExtras.AutoCloseOnLogin.id, false)

        // Without a callback id the web view has no callback, and the toolbar's action bar and
        // navigation wiring below is skipped.
        if (callbackId != null) {
            webView.callback = CallbackRegistry.popCallback(callbackId)
        }

        webView.navigationCallback = this
        webView.source = source
        webView.config = config
        webView.file = file
        webView.page = page

        // Create the toolbar
        intent.getParcelableExtra<ToolbarConfig?>(IntentExtras.ToolbarConfig.id)?.let {
            // A style of 0 means none was given, so the library toolbar theme is used.
            val style = if (it.style == 0) R.style.AWTheme_Toolbar else it.style
            val toolbarContextWrapper = ContextThemeWrapper(this, style)
            val toolbar = Toolbar(toolbarContextWrapper, null, style).apply {
                title = it.title
            }

            // Reads android:height from the chosen style; -1 is the sentinel for a style that
            // defines none.
            val attr = intArrayOf(android.R.attr.height)
            val a = this.baseContext.obtainStyledAttributes(style, attr)
            val height = a.getDimensionPixelSize(0, -1)
            a.recycle()

            // For example, a style height of 56dp adds the toolbar at full width and that pixel
            // height; otherwise the container's default layout params apply.
            if (height != -1) {
                binding.toolbarContainer.addView(toolbar, flp(MATCH_PARENT, height))
            } else {
                binding.toolbarContainer.addView(toolbar)
            }

            // This must run before supportActionBar is dereferenced below, or the non-null
            // assertion would throw.
            setSupportActionBar(toolbar)

            webView.callback?.let { callback ->
                callback.webViewActionbar(WeakReference(supportActionBar!!))
                toolbar.setNavigationOnClickListener {
                    // If the callback returns false, the click is not consumed and falls back to
                    // normal back navigation.
                    if (!callback.onNavigationIconClick()) {
                        onBackPressed()
                    }
                }
            }
        }
    }

    override fun finish() {
        // Child activities started with tracked request codes are closed before this activity
        // finishes.
        dismissChildren()
        super.finish()
    }

    // region ActivityLauncher

    private var getResultCallback: ((ActivityResult) -> Unit)? = null
    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity is started, as AndroidX requires.
     */
    private val getResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            getResultCallback?.invoke(it)
        }

    private var getPermissionCallback: ((Boolean) -> Unit)? = null
    private val getPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            getPermissionCallback?.invoke(it)
        }

    // endregion

    // region IAWWebVewNavigationCallback

    override fun loginFlowCompleted() {
        if (autoCloseOnLogin) {
            finish()
        }
    }

    override fun closeRequested() {
        finish()
    }

    override fun requestStartActivity(intent: Intent) {
        // For example, after three calls the codes are 1, 2 and 3, and dismissChildren finishes
        // all three.
        startActivityIfNeeded(intent, ++latestRequestCode)
    }

    override fun requestStartActivityForResult(
        intent: Intent,
        callback: ((result: ActivityResult) -> Unit)?
    ) {
        // Overwrites any pending result callback, so only the latest caller is notified.
        getResultCallback = callback
        getResult.launch(intent)
    }

    override fun requestPermission(permission: String, callback: ((granted: Boolean) -> Unit)?) {
        // Same single-slot rule as results: a second permission request replaces the first
        // callback.
        getPermissionCallback = callback
        getPermission.launch(permission)
    }

    override fun dismissChildren() {
        (1..latestRequestCode).forEach { requestCode ->
            finishActivity(requestCode)
        }
    }

    override fun presentBiometricPrompt(
        executor: Executor,
        promptInfo: BiometricPrompt.PromptInfo,
        cipher: Cipher,
        callback: BiometricPrompt.AuthenticationCallback
    ) {
        // The cipher is wrapped in a CryptoObject, so a successful authentication returns it to
        // the callback for use.
        val biometricPrompt = BiometricPrompt(this, executor, callback)
        try {
            // authenticate is dispatched to the main thread even when this method is called from
            // elsewhere.
            MainScope().launch(Dispatchers.Main) {
                biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
            }
        } catch (exception: InvalidKeyException) {
            Log.d("BIOMETRIC", "Failed to show the biometric prompt")
        }
    }

    override fun presentDialogFragment(dialog: DialogFragment, tag: String) {
        runOnUiThread {
            val fragmentManager = this@AWWebViewActivity.supportFragmentManager
            val existingFragment = fragmentManager.findFragmentByTag(tag)
            // Skips showing when a fragment with this tag is already added, so repeated requests
            // do not stack duplicate dialogs.
            if (existingFragment == null || !existingFragment.isAdded) {
                fragmentManager.executePendingTransactions()
                dialog.show(fragmentManager, tag)
            }

        }
    }

    // endregion
}

/**
 * Matches FrameLayout.LayoutParams.MATCH_PARENT, which is -1.
 */
private const val MATCH_PARENT = -1

private fun flp(width: Int, height: Int) = FrameLayout.LayoutParams(width, height)
