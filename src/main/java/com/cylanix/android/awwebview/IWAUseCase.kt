/*
 * Turns JSON strings from the web page into typed values and forwards them to the WebView's
 * callback. The WebView is held weakly, so nothing is delivered once it is gone or has no
 * callback. Parse errors propagate to the caller.
 */
package com.cylanix.android.awwebview

import com.cylanix.android.awwebview.tools.getStringOrNull

import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

import org.json.JSONException
import org.json.JSONObject

/**
 * Handle communication from the WebView to the client
 * webView to some native client functions
 */
internal class IWAUseCase(private val webView: WeakReference<IAWWebView>) : IIWAUseCase {

    // region Private Variables
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
    // endregion

    // region Class Methods
    init {
        // Parsed dates are read as GMT, because the quoted 'Z' in the pattern is only a literal
        // and would otherwise fall back to the device's default zone.
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
    }
    // endregion

    // region Implementation: IIWAUseCase
    @Throws(ParseException::class, JSONException::class)
    override fun sessionChanged(sessionJson: String) {
        val sessionObject = JSONObject(sessionJson)
        val id = sessionObject.getStringOrNull("id")
        val sessionId = sessionObject.getStringOrNull("session_id")
        val loginToken = sessionObject.getStringOrNull("login_token")
        val dateCreated = sessionObject.getStringOrNull("date_created")
        // A missing date_created gives a null Date, while malformed text throws ParseException.
        val dateCreatedDate = if (dateCreated != null) dateFormat.parse(dateCreated) else null
        webView.get()?.callback?.sessionChanged(id, sessionId, loginToken, dateCreatedDate)
    }

    override fun logEvent(eventName: String, dataJson: String?, vendorTag: String?) {
        // Malformed dataJson throws JSONException out of this method, even though it is not
        // declared.
        val dataJsonObject = if (dataJson != null) JSONObject(dataJson) else null
        webView.get()?.callback?.logEvent(eventName, dataJsonObject, vendorTag)
    }

    @Throws(JSONException::class)
    override fun setUserData(userDataJson: String) {
        val userDataObject = JSONObject(userDataJson)
        // userId and username are required, and getString throws JSONException when either is
        // missing.
        val userId: String = userDataObject.getString("userId")
        val username: String = userDataObject.getString("username")
        val firstName: String? = userDataObject.getStringOrNull("first_name")
        val lastName: String? = userDataObject.getStringOrNull("last_name")
        val email: String? = userDataObject.getStringOrNull("email")
        // Any JSON number is accepted, so 50 becomes 50.0. Non-numeric values become null.
        val balance: Number? = userDataObject.opt("balance") as? Number
        // A non-boolean value such as 1 becomes null. Being Boolean?, this value selects the
        // non-deprecated setUserData overload.
        val hasDeposited = userDataObject.opt("hasDeposited") as? Boolean

        webView.get()?.callback?.setUserData(userId, username, firstName, lastName, email, balance?.toDouble(), hasDeposited)
    }

    override fun internalNavigation(page: String) {
        webView.get()?.callback?.internalNavigation(page)
    }
    // endregion
}
