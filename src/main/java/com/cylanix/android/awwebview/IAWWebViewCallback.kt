package com.cylanix.android.awwebview

import androidx.appcompat.app.ActionBar

import com.cylanix.android.awwebview.types.SessionData

import java.lang.ref.WeakReference
import java.util.Date

import org.json.JSONObject

/**
 * Delegate methods for notifying a WebView's owner of various events and requests.
 */
public interface IAWWebViewCallback {
    /**
     * Notify the WebView's owner that his session had changed, perhaps due to a session being loaded,
     * refreshed, or restored.
     *
     * @param id A Guid representing the ID of the user's record in the system.
     * @param sessionId A User token for dynamic API call calls that the user might want to make.
     * @param loginToken A Token that can be used to log in to the website. Pass this token as the loginToken
     * parameter of AWWebViewConfig to automatically log in the session.
     * @param dateCreated The date the login token was created.
     */
    public fun sessionChanged(id: String?, sessionId: String?, loginToken: String?, dateCreated: Date?) {}

    /**
     * Notify the WebView's owner that the WebView requests to be closed.
     *
     * @param sessionData the current session data
     */
    public fun closeRequested(sessionData: SessionData) {}

    /**
     * Notify the WebView's owner that the embedded login flow has completed.
     * There are no parameters.
     */
    public fun loginFlowCompleted() {}

    /**
     * Notify the WebView's owner that the user has interacted with the WebView.
     * There are no parameters.
     */
    public fun userInteracted() {}

    /**
     * Notify the WebView's owner that an error has occurred while loading the page.
     *
     * @param code Error code
     * @param message Additional information
     */
    public fun loadError(code: Int, message: String?) {}

    /**
     * Notify the WebView's owner that a deposit has occurred and that the user's balance may have changed.
     */
    public fun balanceMayHaveChanged() {}

    /**
     * Notify the WebView's owner that an ID Scan has been performed.
     *
     * @param result whether the ID Scan was actually performed
     */
    public fun idScanResult(result: Boolean) {}

    /**
     * Notify the WebView's owner that an internally routable URL has been triggered. Needs to query the return value to check if there are interested listeners.
     *
     * @param url the relative URL requested
     * @return whether anyone handles this URL; if false, no operation is performed.
     */
    public fun handleUrl(url: String): Boolean {
        // Default reports the URL as handled, so an owner that does not override this method still
        // claims every internally routable URL.
        return true
    }

    /**
     * Notify the WebView's owner of an internal navigation request.
     *
     * @param page relative path to be handled
     */
    public fun internalNavigation(page: String) {}

    /**
     * Notify the WebView's owner to log an event
     *
     * @param eventName event name
     * @param data additional event data
     * @param vendorTag vendor tag
     */
    public fun logEvent(eventName: String, data: JSONObject?, vendorTag: String?) {}

    /**
     * Set the userData to be used inside of AppWeb
     *
     * @param userId user GUID
     * @param username username
     * @param firstName first name
     * @param lastName last name
     * @param email email
     * @param balance balance
     * @param hasDeposited user has deposited
     */
    public fun setUserData(userId: String, username: String, firstName: String?, lastName: String?, email: String?, balance: Double?, hasDeposited: Boolean?) {}

    /**
     * Set the userData to be used inside of AppWeb
     *
     * @param userId user GUID
     * @param username username
     * @param firstName first name
     * @param lastName last name
     * @param email email
     * @param balance balance
     * @param hasDeposited user has deposited
     */
    @Deprecated("SetUserData with hasDeposited: Double is deprecated. Replace with hasDeposited: Boolean", level = DeprecationLevel.WARNING)
    public fun setUserData(userId: String, username: String, firstName: String?, lastName: String?, email: String?, balance: Double?, hasDeposited: Double?) {}

    /**
     * This is sent when the WebView has a reference to the parent activity's ActionBar.
     *
     * @param actionBar reference to the parent's ActionBar
     */
    public fun webViewActionbar(actionBar: WeakReference<ActionBar>) {}

    /**
     * This is sent when the user taps on the navigation icon.
     * @return Whether the tap has been handled.
     */
    public fun onNavigationIconClick(): Boolean {
        // Default reports the tap as unhandled unless the owner overrides this method and returns
        // true.
        return false
    }

    /**
     * Notify the WebView's owner of the outcome of TMX profiling for a session.
     */
    public fun tmxProfilingResult(sessionId: String, result: Boolean) {}
}
