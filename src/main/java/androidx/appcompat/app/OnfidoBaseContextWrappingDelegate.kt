/*
 * Wraps an existing AppCompatDelegate so that an activity's base context is given the locale saved
 * in the SDK preferences, and passes every other delegate call straight to the wrapped instance.
 * The only logic is in attachBaseContext2, wrap, onCreate and onDestroy. attachBaseContext2 runs
 * the base implementation, then the wrapped delegate, then wrap. onCreate and onDestroy keep
 * AppCompatDelegate's record of active delegates pointing at this wrapper rather than the wrapped
 * delegate.
 */
package androidx.appcompat.app

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import com.onfido.android.sdk.capture.common.preferences.PreferencesManager
import com.onfido.android.sdk.capture.config.locale.LocaleContextWrapper
import com.onfido.android.sdk.capture.internal.util.annotation.InternalOnfidoApi

/**
 * Decorator for [AppCompatDelegate] that applies localization to attached context.
 */
@InternalOnfidoApi
class OnfidoBaseContextWrappingDelegate(
    private val superDelegate: AppCompatDelegate
) : AppCompatDelegate() {

    override fun addContentView(v: View?, lp: ViewGroup.LayoutParams?) =
        superDelegate.addContentView(v, lp)

    override fun applyDayNight() = superDelegate.applyDayNight()

    /**
     * The context goes through three steps in order: the base AppCompatDelegate implementation,
     * then the wrapped delegate, then wrap. The locale wrapper therefore sits outermost in the
     * returned context, over whatever the wrapped delegate added.
     */
    override fun attachBaseContext2(context: Context): Context =
        superDelegate.attachBaseContext2(super.attachBaseContext2(context))
            .let(::wrap)

    override fun createView(parent: View?, name: String?, context: Context, attrs: AttributeSet) =
        superDelegate.createView(parent, name, context, attrs)

    override fun <T : View?> findViewById(@IdRes id: Int): T? = superDelegate.findViewById(id)

    override fun getDrawerToggleDelegate(): ActionBarDrawerToggle.Delegate? = superDelegate.drawerToggleDelegate

    override fun getLocalNightMode(): Int = superDelegate.localNightMode

    override fun getMenuInflater(): MenuInflater? = superDelegate.menuInflater

    override fun getSupportActionBar(): ActionBar? = superDelegate.supportActionBar

    override fun hasWindowFeature(featureId: Int): Boolean = superDelegate.hasWindowFeature(featureId)

    override fun installViewFactory() = superDelegate.installViewFactory()

    override fun invalidateOptionsMenu() = superDelegate.invalidateOptionsMenu()

    override fun isHandleNativeActionModesEnabled() = superDelegate.isHandleNativeActionModesEnabled

    override fun onConfigurationChanged(newConfig: Configuration?) =
        superDelegate.onConfigurationChanged(newConfig)

    /**
     * The wrapped delegate's onCreate is expected to register it as active. It is removed again
     * and this wrapper is registered instead, so there is only one entry per activity and it is
     * the wrapper.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        superDelegate.onCreate(savedInstanceState)
        removeActivityDelegate(superDelegate)
        addActiveDelegate(this)
    }

    /**
     * Only this wrapper is removed here, because onCreate already took the wrapped delegate out of
     * the active set.
     */
    override fun onDestroy() {
        superDelegate.onDestroy()
        removeActivityDelegate(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) =
        superDelegate.onPostCreate(savedInstanceState)

    override fun onPostResume() = superDelegate.onPostResume()

    override fun onSaveInstanceState(outState: Bundle?) =
        superDelegate.onSaveInstanceState(outState)

    override fun onStart() = superDelegate.onStart()

    override fun onStop() = superDelegate.onStop()

    override fun requestWindowFeature(featureId: Int) = superDelegate.requestWindowFeature(featureId)

    override fun setContentView(@LayoutRes resId: Int) = superDelegate.setContentView(resId)

    override fun setContentView(v: View?) = superDelegate.setContentView(v)

    override fun setContentView(v: View?, lp: ViewGroup.LayoutParams?) =
        superDelegate.setContentView(v, lp)

    override fun setHandleNativeActionModesEnabled(enabled: Boolean) =
        superDelegate.setHandleNativeActionModesEnabled(enabled)

    override fun setLocalNightMode(mode: Int) = superDelegate.setLocalNightMode(mode)

    override fun setSupportActionBar(toolbar: Toolbar?) =
        superDelegate.setSupportActionBar(toolbar)

    override fun setTheme(@StyleRes themeResId: Int) = superDelegate.setTheme(themeResId)

    override fun setTitle(title: CharSequence?) = superDelegate.setTitle(title)

    override fun startSupportActionMode(callback: ActionMode.Callback): ActionMode? =
        superDelegate.startSupportActionMode(callback)

    /**
     * Builds a PreferencesManager on the given context and reads the stored locale. When no locale
     * is stored, the context is returned unchanged. Otherwise it is wrapped by
     * LocaleContextWrapper with that locale.
     */
    private fun wrap(context: Context): Context {
        val locale = PreferencesManager(context).getLocale()
        return locale?.let { LocaleContextWrapper.create(context, it) } ?: context
    }
}
