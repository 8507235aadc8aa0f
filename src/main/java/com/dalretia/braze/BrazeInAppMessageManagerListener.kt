/*
 * Decides for each Braze in-app message whether to show it now or defer it, based on two flags
 * read from the database. A deferred message goes to the delay manager's queue, where it waits
 * until something consumes it. The other callbacks only log.
 */
package com.dalretia.braze

import android.view.View
import com.braze.models.inappmessage.IInAppMessage
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.InAppMessageCloser
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.dalretia.repositories.TvgDatabase
import com.dalretia.utils.Logger

class BrazeInAppMessageManagerListener constructor(
    private val delayManager: BrazeInAppMessageDelayManager,
    private val database: TvgDatabase,
    private val log: Logger) : IInAppMessageManagerListener {

    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage?): InAppMessageOperation {
        // The default of true means an unset flag counts as splash screen active, so messages are
        // deferred until it is stored as false.
        val splashScreenActive = database.getBooleanInformation("SPLASH_SCREEN_ACTIVE", true)
        val userIsLoggedIn = database.getBooleanInformation("isLoggedIn")
        log.d("(beforeInAppMessageDisplayed) splashScreenActive? $splashScreenActive; userIsLoggedIn? $userIsLoggedIn")

        // Only splash inactive and logged in gives DISPLAY_NOW. For example, splash false with
        // logged-in false still defers the message.
        if (splashScreenActive || !userIsLoggedIn) {
            log.w("(beforeInAppMessageDisplayed) Delaying in-app message $inAppMessage")
            // The message is queued before DISPLAY_LATER is returned. The delay manager skips an
            // equal message already waiting, so one offered again is not stored twice.
            delayManager.saveInAppMessage(inAppMessage)
            return InAppMessageOperation.DISPLAY_LATER
        } else {
            return InAppMessageOperation.DISPLAY_NOW
        }
    }

    override fun onInAppMessageClicked(inAppMessage: IInAppMessage?, inAppMessageCloser: InAppMessageCloser?): Boolean {
        log.d("(onInAppMessageClicked) msg='${inAppMessage?.message}'")
        // Returning false tells the SDK this listener did not handle the click, so the SDK's own
        // click behavior runs.
        return false
    }

    override fun onInAppMessageButtonClicked(inAppMessage: IInAppMessage?, button: MessageButton?, inAppMessageCloser: InAppMessageCloser?): Boolean {
        log.d("(onInAppMessageButtonClicked) msg='${inAppMessage?.message}'; button='${button?.text}'")
        // As with the message click, false leaves button handling to the SDK.
        return false
    }

    override fun onInAppMessageDismissed(inAppMessage: IInAppMessage?) {
        log.d("(onInAppMessageDismissed) msg='${inAppMessage?.message}'")
    }

    override fun beforeInAppMessageViewOpened(inAppMessageView: View?, inAppMessage: IInAppMessage?) {
        log.d("(beforeInAppMessageViewOpened) msg='${inAppMessage?.message}'")
    }

    override fun afterInAppMessageViewOpened(inAppMessageView: View?, inAppMessage: IInAppMessage?) {
        log.d("(afterInAppMessageViewOpened) msg='${inAppMessage?.message}'")
    }

    override fun beforeInAppMessageViewClosed(inAppMessageView: View?, inAppMessage: IInAppMessage?) {
        log.d("(beforeInAppMessageViewClosed) msg='${inAppMessage?.message}'")
    }

    override fun afterInAppMessageViewClosed(inAppMessage: IInAppMessage?) {
        log.d("(afterInAppMessageViewClosed) msg='${inAppMessage?.message}'")
    }
}
