package com.cylanix.android.awwebview

import android.app.Activity
import android.content.Intent
import com.cylanix.android.awwebview.types.AWPage
import com.cylanix.android.awwebview.types.AWWebViewConfig
import com.cylanix.android.awwebview.types.ToolbarConfig
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * Builds and launches AWWebViewActivity. Only a weak reference to the launching activity is kept,
 * so holding a presenter does not keep that activity alive.
 */
class AWWebViewActivityPresenter(
        private val activityReference: WeakReference<Activity>,
        private val config: AWWebViewConfig,
) {

    private var source: String? = null
    private var file: String? = null
    private var autoCloseOnLogin = false
    private var callback: IAWWebViewCallback? = null
    private var toolbarConfig: ToolbarConfig? = null
    private var requestCode: Int? = null
    private var page: AWPage = AWPage.None

    /**
     * Specify a callback to be notified of webview events (see IAWWebViewCallback).
     */
    fun withCallback(setter: IAWWebViewCallback): AWWebViewActivityPresenter {
        callback = setter
        return this
    }

    /**
     * Specify a toolbar configuration.
     */
    fun withToolbarConfig(config: ToolbarConfig): AWWebViewActivityPresenter {
        toolbarConfig = config
        return this
    }

    /**
     * Specify a request code
     */
    fun withRequestCode(requestCode: Int): AWWebViewActivityPresenter {
        this.requestCode = requestCode
        return this
    }

    /**
     * Specify a page.
     * This parameter accepts an enum which represents one of the supported pages.
     */
    fun withPage(page: AWPage): AWWebViewActivityPresenter {
        this.page = page
        return this
    }

    /**
     * Specify a url string.
     * This parameter is just a string representing a valid URL.
     */
    fun withSource(source: String): AWWebViewActivityPresenter {
        this.source = source
        return this
    }

    /**
     * Specify a file path.
     * This parameter is just a string representing a file path to load.
     * Specified files must be present in the assets directory in your project.
     */
    fun withFile(file: String): AWWebViewActivityPresenter {
        this.file = file
        return this
    }

    /**
     * Set whether to close the webview upon login with the wrapper. If set,
     * (when a user completes a login) the webview will close and notify the callback.
     */
    fun withAutoCloseOnLogin(autoClose: Boolean): AWWebViewActivityPresenter {
        autoCloseOnLogin = autoClose
        return this
    }

    /**
     * Execute the presentation. The callback is stashed in the CallbackRegistry and only its id
     * is passed in the intent, since the callback itself can't be included in the intent.
     */
    fun present() {
        val activity = activityReference.get() ?: return
        // A new id is made on every present() call and is always put in the intent. Without a
        // callback, nothing is registered under it, so a lookup by this id finds nothing.
        val id = UUID.randomUUID().toString()
        callback?.let {
            CallbackRegistry.pushCallback(callback = it, id = id)
        }

        val intent =
                Intent(activity.baseContext, AWWebViewActivity::class.java).apply {
                    putExtra(AWWebViewActivity.IntentExtras.Config.id, config)
                    putExtra(AWWebViewActivity.IntentExtras.CallbackId.id, id)
                    putExtra(AWWebViewActivity.IntentExtras.Source.id, source)
                    putExtra(AWWebViewActivity.IntentExtras.File.id, file)
                    // The page travels as its value, not as the enum itself.
                    putExtra(AWWebViewActivity.IntentExtras.Page.id, page.value)
                    putExtra(
                            AWWebViewActivity.IntentExtras.AutoCloseOnLogin.id,
                            autoCloseOnLogin
                    )
                    // A null source, file or toolbar config is still put as an extra, so the
                    // activity reads null for it.
                    putExtra(AWWebViewActivity.IntentExtras.ToolbarConfig.id, toolbarConfig)
                }

        // With a request code, startActivityIfNeeded is used; otherwise startActivity is used. If
        // the weak reference has already been cleared, neither is called and nothing is launched.
        requestCode?.let { activityReference.get()?.startActivityIfNeeded(intent, it) }
                ?: activityReference.get()?.startActivity(intent)
    }
}
