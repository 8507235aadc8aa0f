/*
 * Drives MainActivity's handling of bridge messages end to end. Each case posts a JSON message
 * through the "androidBridge" interface and idles the main looper. It then checks the result:
 * started intents, permission requests, DownloadManager requests, Braze, AppsFlyer or Salesforce
 * chat state, or the JSON messages the app dispatched back to the page. The Page shadow replaces
 * the WebView shadow for the whole class and parses each evaluated script into a JSONObject, so
 * answers can be filtered by type. Before each case, setup installs the keystore provider, marks
 * the app as initialized and builds the activity.
 */
package com.dalretia

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import androidkeystore.AndroidKeyStoreProvider
import androidx.test.core.app.ApplicationProvider
import com.appboy.models.cards.Card
import com.appsflyer.AppsFlyerLib
import com.braze.Braze
import com.braze.models.inappmessage.IInAppMessage
import com.braze.push.BrazeNotificationUtils
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.dalretia.repositories.TvgDatabase
import com.dalretia.repositories.jsinterfaces.WebViewJSInterface
import com.salesforce.android.chat.core.model.ChatUserData
import com.dalretia.services.SalesforceService
import com.salesforce.android.chat.ui.model.PreChatTextInputField
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceBrazeChatJobsTest.Page::class])
class DeviceBrazeChatJobsTest {

    /** The web view keeping what the app sends to this page (one list per web view). */
    @Implements(WebView::class)
    class Page : ShadowWebView() {
        val got = mutableListOf<JSONObject>()

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            // Keeps the JSON between "dispatch((" and the closing "));"; a script of any other
            // shape leaves text that JSONObject cannot parse, and the constructor then throws.
            got += JSONObject(script.substringAfter("dispatch((").removeSuffix("));"))
            // The parent still records the script, so lastEvaluatedJavascript stays available.
            super.evaluateJavascript(script, callback)
        }
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        AndroidKeyStoreProvider.install()
        // Saved before the activity is built, so launch follows the path for an app that has
        // initialized before.
        database().saveInformation("app_has_initialized_once", true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work posted during launch before any message is sent.
        idle()
    }

    private fun database() = GlobalContext.get().get<TvgDatabase>()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun webView() = activity.findViewById<WebView>(R.id.tvg_web_view)
    private fun page() = Shadow.extract<Page>(webView())

    /** The page sends [json] through the bridge. */
    private fun post(json: String) {
        (page().getJavascriptInterface("androidBridge") as WebViewJSInterface).postMessage(json)
        // Idling after each post lets handlers that post to the main looper finish before any
        // assertion.
        idle()
    }

    /**
     * All page messages of one type, in dispatch order.
     */
    private fun received(type: String) = page().got.filter { it.optString("type") == type }
    /**
     * Each call pops the next started activity, so repeated calls read successive intents and
     * return null once none is left.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun `CHECK_CAMERA_ACCESS asks for the camera and tells the page it is allowed`() {
        post("""{"type":"CHECK_CAMERA_ACCESS"}""")
        val request = shadowOf(activity).lastRequestedPermission
        // The camera is requested with request code 20, the same code the result is delivered with
        // below.
        assertEquals(20, request.requestCode)
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())

        // The permission result is delivered by calling the activity's callback directly.
        activity.onRequestPermissionsResult(20, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(received("RN_CAMERA_ACCESS_RESPONSE").single().getJSONObject("payload").getBoolean("enabled"))
    }

    @Test
    fun `a denied camera is told to the page and a dialog offers to ask again`() {
        post("""{"type":"CHECK_CAMERA_ACCESS"}""")
        // A denial sends enabled false and leaves a dialog open that offers to ask again.
        activity.onRequestPermissionsResult(20, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(received("RN_CAMERA_ACCESS_RESPONSE").single().getJSONObject("payload").getBoolean("enabled"))

        // The permission is granted before the positive button is pressed, so the check that
        // follows succeeds and the page gets a second response, read with last().
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(received("RN_CAMERA_ACCESS_RESPONSE").last().getJSONObject("payload").getBoolean("enabled"))
    }

    @Test
    fun `DOWNLOAD_FILE hands the file to the download manager with the tvg3 token`() {
        database().saveInformation("tvg3_token", "tvg3-1")
        // The scheme-relative URL is given https, the token saved above goes out as the tvg3token
        // header, and fileType sets the extension of the saved accountSummary file.
        post("""{"type":"DOWNLOAD_FILE","payload":{"url":"//www.main.example/summary/2026","fileType":"pdf"}}""")

        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // Exactly one download is enqueued.
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals("https://www.main.example/summary/2026", request.uri.toString())
        assertTrue(request.requestHeaders.any { it.first == "tvg3token" && it.second == "tvg3-1" })
        assertTrue(request.destination.toString().endsWith("/accountSummary.pdf"))
    }

    @Test
    fun `OPEN_EXTERNAL_APP opens a web address in the browser`() {
        post("""{"type":"OPEN_EXTERNAL_APP","payload":{"openExternalApp":"https://help.example/faq"}}""")
        val intent = started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://help.example/faq", intent.dataString)
    }

    @Test
    fun `OPEN_EXTERNAL_APP sends mail, dials, and maps the region routes to their sites`() {
        post("""{"type":"OPEN_EXTERNAL_APP","payload":{"openExternalApp":"mailto:help@main.example"}}""")
        // The started intent carries the real one in EXTRA_INTENT: an ACTION_SEND with the mailto
        // address as the only EXTRA_EMAIL entry.
        val mail = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("help@main.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())

        post("""{"type":"OPEN_EXTERNAL_APP","payload":{"openExternalApp":"tel:5551234"}}""")
        // tel: uses ACTION_DIAL rather than ACTION_VIEW.
        started().let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:5551234", it.dataString) }

        // A region scheme maps to the root of that region's site, dropping the path; a value with
        // no scheme falls back to the endpoint_url resource.
        post("""{"type":"OPEN_EXTERNAL_APP","payload":{"openExternalApp":"nj://promos"}}""")
        assertEquals("https://nj.bets.example/", started().dataString)
        post("""{"type":"OPEN_EXTERNAL_APP","payload":{"openExternalApp":"promos"}}""")
        assertEquals(app.getString(R.string.endpoint_url), started().dataString)
    }

    @Test
    fun `OPEN_CROSS_APP opens the other app, or its store page when it is not installed`() {
        // Without activity checks, the app URL intent is started as it is.
        post("""{"type":"OPEN_CROSS_APP","payload":{"appUrl":"sportsbook://home","storeUrl":"https://store.example/sportsbook"}}""")
        assertEquals("sportsbook://home", started().dataString)

        val store = ComponentName("store.example", "store.example.Store")
        shadowOf(app.packageManager).addActivityIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        shadowOf(app).checkActivities(true)
        post("""{"type":"OPEN_CROSS_APP","payload":{"appUrl":"sportsbook://home","storeUrl":"https://store.example/sportsbook"}}""")
        assertEquals("https://store.example/sportsbook", started().dataString)
    }

    @Test
    fun `ADVERTISING_IDENTIFIER answers the page with a typed message`() {
        post("""{"type":"ADVERTISING_IDENTIFIER"}""")
        // The answer is a separate ADVERTISING_IDENTIFIER_RESPONSE message that carries the id in
        // payload.advertisingIdentifier.
        val answer = received("ADVERTISING_IDENTIFIER_RESPONSE").single()
        assertEquals("1", answer.getJSONObject("payload").getString("advertisingIdentifier"))
    }

    @Test
    fun `APPSFLYER_EVENT hands the event to AppsFlyer`() {
        // Debug logging makes the SDK log the event where ShadowLog can see it.
        AppsFlyerLib.getInstance().setDebugLog(true)
        post("""{"type":"APPSFLYER_EVENT","payload":{"appsflyer":{"key":"deposit","values":{"amount":"10"}}}}""")
        // No dev key is configured anywhere, so the SDK takes the event and refuses to send it.
        assertTrue(ShadowLog.getLogs().any { it.tag.startsWith("AppsFlyer") && it.msg.contains("[LogEvent") })
    }

    @Test
    fun `ASK_PUSH_NOTIFICATION_STATE tells the page whether notifications are allowed`() {
        // With notifications disabled on the shadow manager, the page is told enabled false.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        post("""{"type":"ASK_PUSH_NOTIFICATION_STATE","payload":{"silent":true}}""")
        assertFalse(received("PUSH_NOTIFICATION_STATE_RESPONSE").single().getJSONObject("payload").getBoolean("enabled"))
    }

    /**
     * Builds a captioned-image Card from raw JSON whose title "Title <id>" and text "Text <id>"
     * are checked below, with "i" set to the string "null"; extra is spliced in before the closing
     * brace, so it must begin with a comma.
     */
    private fun card(id: String, extra: String = "") =
        Card(JSONObject("""{"id":"$id","tp":"captioned_image","u":"https://www.main.example/promo/$id","tt":"Title $id","ds":"Text $id","i":"null","ca":1700000000$extra}"""))

    /** The cards of the page's latest SET_CONTENT_CARDS, by id. */
    private fun pageCards() = received("SET_CONTENT_CARDS").last().getJSONObject("payload").let { payload ->
        val cards = payload.getJSONArray("brazeCards")
        (0 until cards.length()).map { cards.getJSONObject(it) }.associateBy { it.getString("id") }
    }

    @Test
    fun `BRAZE_INITIALIZE then BRAZE_REFRESH_CONTENT_CARDS sends the cards to the page`() {
        val braze = Braze.getInstance(app)
        // Any cards already cached are dismissed so that only the card added here is counted.
        braze.cachedContentCards.forEach { it.setIsDismissed(true) }
        braze.addContentCard(card("c1"))
        // After BRAZE_INITIALIZE, the refresh produces exactly one SET_CONTENT_CARDS.
        post("""{"type":"BRAZE_INITIALIZE"}""")
        post("""{"type":"BRAZE_REFRESH_CONTENT_CARDS"}""")

        val message = received("SET_CONTENT_CARDS").single()
        // totalBrazeUnviewed counts the one new card, which has not been viewed.
        assertEquals(1, message.getJSONObject("payload").getInt("totalBrazeUnviewed"))
        val card = pageCards().getValue("c1")
        assertEquals("Title c1", card.getString("title"))
        assertEquals("Text c1", card.getString("description"))
        // The captioned_image type becomes the "sc" class ab-captioned-image, and an image of
        // "null" leaves imageUrl out entirely.
        assertEquals("ab-captioned-image", card.getString("sc"))
        assertFalse(card.has("imageUrl"))
    }

    @Test
    fun `read, click and dismiss reach the cards, and a removed subscription gets no more updates`() {
        val braze = Braze.getInstance(app)
        braze.cachedContentCards.forEach { it.setIsDismissed(true) }
        braze.addContentCard(card("r1"))
        braze.addContentCard(card("r2"))
        // Subscribing twice still yields a single SET_CONTENT_CARDS below, so a repeated
        // subscription does not double the updates.
        post("""{"type":"BRAZE_CONTENT_CARDS_SUBSCRIPTION"}""")
        post("""{"type":"BRAZE_CONTENT_CARDS_SUBSCRIPTION"}""")
        // Reading, clicking and dismissing send no SET_CONTENT_CARDS; only the refresh does.
        post("""{"type":"BRAZE_READ_CONTENT_CARDS","payload":{"cards":[{"id":"r1"}]}}""")
        post("""{"type":"BRAZE_CLICK_CONTENT_CARD","payload":{"id":"r2"}}""")
        post("""{"type":"BRAZE_DISMISS_CONTENT_CARD","payload":{"id":"r1"}}""")
        post("""{"type":"BRAZE_REFRESH_CONTENT_CARDS"}""")

        assertEquals(1, received("SET_CONTENT_CARDS").size)
        val cards = pageCards()
        // r1 was dismissed, so only r2 remains, marked as clicked, and r1 is gone from Braze's
        // cache as well.
        assertEquals(setOf("r2"), cards.keys)
        assertTrue(cards.getValue("r2").getBoolean("clicked"))
        assertTrue(braze.cachedContentCards.none { it.id == "r1" })

        post("""{"type":"BRAZE_REMOVE_SUBSCRIPTION"}""")
        post("""{"type":"BRAZE_REFRESH_CONTENT_CARDS"}""")
        // Still one message, because after BRAZE_REMOVE_SUBSCRIPTION a refresh no longer reaches
        // the page.
        assertEquals(1, received("SET_CONTENT_CARDS").size)
    }

    @Test
    fun `BRAZE_CHANGE_USER and BRAZE_LOG_EVENT reach Braze`() {
        // accountNumber becomes the Braze user id, and the names and the email are set on the
        // current user.
        post("""{"type":"BRAZE_CHANGE_USER","payload":{"accountNumber":"acc-9","firstName":"Ann","lastName":"Lee","email":"ann@main.example"}}""")
        val user = Braze.getInstance(app).currentUser!!
        assertEquals("acc-9", user.userId)
        assertEquals("Ann", user.firstName)
        assertEquals("ann@main.example", user.email)

        post("""{"type":"BRAZE_LOG_EVENT","payload":{"type":"bet_placed","params":{"race":"R3"}}}""")
        // The payload's type becomes the custom event name; params are not checked.
        assertEquals("bet_placed", Braze.getInstance(app).customEvents.last().key)
    }

    @Test
    fun `an in-app message waits while the splash shows and the user is logged out, then shows`() {
        val manager = BrazeInAppMessageManager.getInstance()
        val message = IInAppMessage { "Free bet" }
        // The message is added while the splash still shows, so it is not displayed yet.
        manager.addInAppMessage(message)
        assertFalse(message in manager.displayed)

        // Finishing the endpoint page alone is not enough, because the message still waits while
        // no user is logged in.
        page().webViewClient.onPageFinished(webView(), app.getString(R.string.endpoint_url)) // splash gone
        idle()
        assertFalse(message in manager.displayed)

        // With this flag saved and LOGIN_SUCCESS posted, the message is displayed by the time the
        // post has idled.
        database().saveInformation("TOUCH_ID_CONFIGURED", true)
        post("""{"type":"LOGIN_SUCCESS","payload":{"accountId":"acc-1","token":"t-1"}}""")
        assertTrue(message in manager.displayed)
    }

    @Test
    fun `the push receiver routes an opened notification, counts a deleted one and only logs a received one`() {
        // Push actions are the package name, then ".intent.", then the action name.
        val prefix = app.packageName + ".intent."
        app.sendBroadcast(Intent(prefix + "APPBOY_NOTIFICATION_OPENED").putExtra("uri", "tvg://races/today"))
        idle()
        // An opened notification starts an activity for its uri extra.
        assertEquals("tvg://races/today", shadowOf(app).nextStartedActivity.dataString)

        // The counter is read before the broadcasts; one deleted push adds exactly one, and the
        // received push starts nothing.
        val deleted = BrazeNotificationUtils.deletedNotifications
        app.sendBroadcast(Intent(prefix + "APPBOY_PUSH_DELETED"))
        app.sendBroadcast(Intent(prefix + "APPBOY_PUSH_RECEIVED"))
        idle()
        assertEquals(deleted + 1, BrazeNotificationUtils.deletedNotifications)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun `LIVE_CHAT opens the chat with the user's details and its state reaches the page`() {
        // The chat client is configured with the given names and email as user data keyed by agent
        // label, plus a Subject input field.
        post("""{"type":"LIVE_CHAT","payload":{"liveChatFirstName":"Ann","liveChatLastName":"Lee","liveChatEmail":"ann@main.example"}}""")
        val client = SalesforceService.chatUIClient!!
        val data = client.configuration.chatConfiguration.chatUserData.associateBy(ChatUserData::getAgentLabel)
        assertEquals("Ann", data.getValue("FirstName").value)
        assertEquals("ann@main.example", data.getValue("Email").value)
        assertTrue(data.getValue("Subject") is PreChatTextInputField)
        // Chat state changes are dispatched to the page as messages whose type is the state, here
        // CONNECTED.
        assertEquals("CONNECTED", page().got.last().getString("type"))

        // Ending the session dispatches DISCONNECTED and clears SalesforceService.chatUIClient.
        client.endChatSession()
        idle()
        assertEquals("DISCONNECTED", page().got.last().getString("type"))
        assertNull(SalesforceService.chatUIClient)
    }

    @Test
    fun `LIVE_CHAT without the user's details asks for them before the chat`() {
        // An empty payload gives required input fields for first name, last name, email and
        // subject instead of preset values.
        post("""{"type":"LIVE_CHAT","payload":{}}""")
        val client = SalesforceService.chatUIClient!!
        val fields = client.configuration.chatConfiguration.chatUserData.filterIsInstance<PreChatTextInputField>()
        assertEquals(setOf("First name", "Last name", "Email", "Subject"), fields.map { it.agentLabel }.toSet())
        assertTrue(fields.all { it.required })
        // Ends the session so that the static chat client is cleared, as the case above shows.
        client.endChatSession()
        idle()
    }

    @Test
    fun `a file picked in the upload chooser reaches the page's callback`() {
        // A fake camera activity that resolves ACTION_IMAGE_CAPTURE, so the chooser gets a capture
        // intent to include.
        val camera = ComponentName("camera.example", "camera.example.Camera")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
        })
        var picked: Array<Uri>? = null
        page().webChromeClient.onShowFileChooser(webView(), { picked = it }, null)
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // The chooser is started for a result with request code 13.
        assertEquals(13, chooser.requestCode)
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        // A file: URI handed to another app throws on Android 7 and later; the camera gets a content: URI.
        val capture = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals("content", capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.scheme)

        // The returned data URI reaches the page's callback as a one-element array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/photo/7")))
        assertEquals(listOf("content://media/photo/7"), picked!!.map { it.toString() })
    }

    @Test
    fun `a fullscreen video takes the screen and back leaves it without closing the app`() {
        val video = FrameLayout(activity)
        var hidden = false
        // Showing a custom view puts it into video_layout and hides non_video_layout.
        page().webChromeClient.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        val videoLayout = activity.findViewById<View>(R.id.video_layout) as FrameLayout
        assertEquals(View.VISIBLE, videoLayout.visibility)
        assertEquals(video, videoLayout.getChildAt(0))
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.non_video_layout).visibility)

        // Back while the video shows calls the custom view callback, restores the normal layout,
        // and keeps the activity open.
        activity.onBackPressed()
        assertTrue(hidden)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.non_video_layout).visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun `back goes back in the site, and closes the app when the site cannot`() {
        // setCanGoBack and goBackInvocations are shadow controls; back goes back in history while
        // it can and finishes the activity otherwise.
        page().setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, page().goBackInvocations)
        assertFalse(activity.isFinishing)

        page().setCanGoBack(false)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /**
     * A minimal main-frame GET sent to the activity's WebViewClient; true means the app took the
     * URL away from the WebView.
     */
    private fun open(url: String) = page().webViewClient.shouldOverrideUrlLoading(webView(), object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    @Test
    fun `sms, tel, mailto and pdf links leave the site for other apps`() {
        // An sms: link becomes a share: the inner intent of the started chooser is ACTION_SEND
        // with the decoded body as EXTRA_TEXT, and both the "?&body=" and "?body=" forms are read.
        assertTrue(open("sms:5551234?&body=Race%20tips"))
        val share = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Race tips", share.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(open("sms:5551234?body=Win%21"))
        assertEquals("Win!", started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        // tel:, mailto: and .pdf URLs are each opened with ACTION_VIEW and the URL unchanged.
        for (url in listOf("tel:5551234", "mailto:help@main.example", "https://www.main.example/rules.pdf")) {
            assertTrue(open(url))
            started().let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(url, it.dataString) }
        }

        // An ordinary site page stays in the WebView and starts nothing.
        assertFalse(open("https://www.main.example/races"))
        assertNull(started())
    }
}
