/*
 * Adapts calls from the app layer into Braze SDK operations: custom events, user identity, content
 * card clicks, impressions and dismissals, push token registration and in-app message display.
 * Content card actions look up cards by id in Braze's cached list. They therefore act only on
 * cards already fetched, and do nothing for unknown ids or a null cache. Subscriptions go through
 * a map from callback to subscriber, so subscribing and removing with an equal callback refer to
 * one Braze subscriber. Delayed in-app messages are handed back to the message manager only while
 * the stored login flag is set.
 */
package com.dalretia.braze

import android.app.Activity
import android.app.Application
import android.util.Log
import com.appboy.events.IEventSubscriber
import com.appboy.models.cards.Card
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.models.outgoing.BrazeProperties
import com.braze.support.BrazeLogger
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.firebase.messaging.FirebaseMessaging
import com.dalretia.model.BuildConfigWrapper
import com.dalretia.model.Payload
import com.dalretia.repositories.TvgDatabase
import com.dalretia.utils.Logger

class BrazeWrapper(private val braze: Braze,
                   private val manager: BrazeInAppMessageManager,
                   private val firebaseMessaging: FirebaseMessaging,
                   private val database: TvgDatabase,
                   private val brazeInAppListener: BrazeInAppMessageManagerListener,
                   private val brazeDelayManager: BrazeInAppMessageDelayManager,
                   private val buildConfig: BuildConfigWrapper,
                   private val log: Logger) {

    fun setupLogger() {
        // Verbose SDK logging is switched on only inside the debug branch of the build config;
        // other builds keep Braze's default level.
        buildConfig.onDebug {
            BrazeLogger.setLogLevel(Log.VERBOSE)
        }
    }

    /**
     * Null params send the event with an empty property set; each map entry becomes one string
     * property.
     */
    fun logCustomEvent(event: String, params: Map<String, String>?) {
        val properties = BrazeProperties()
        params?.forEach { (key, value) ->
            properties.addProperty(key, value)
        }
        braze.logCustomEvent(event, properties)
    }

    fun changeUser(payload: Payload) {
        // changeUser runs first so that currentUser refers to the account-number identity before
        // names and email are written onto it.
        braze.changeUser(payload.accountNumber)
        braze.currentUser?.let {
            it.firstName = payload.firstName
            it.lastName = payload.lastName
            it.email = payload.email
            braze.mBrazeUser = it
        }
    }

    fun requestContentCardsRefresh() {
        braze.requestContentCardsRefresh(false)
    }

    /**
     * No card matches when the id is absent from the cache or the cache is null, and then nothing
     * is marked.
     */
    fun setCardDismissed(cardIdFromWeb: String) {
        val card = braze.cachedContentCards?.firstOrNull {
            it.id == cardIdFromWeb
        }
        card?.setIsDismissed(true)
    }

    fun logClick(cardIdFromWeb: String) {
        // b is null when no cached card has this id, so the log line shows null rather than a
        // click result.
        val b = braze.cachedContentCards
            ?.firstOrNull { it.id == cardIdFromWeb }
            ?.logClick()
        log.d("Logging click for cardId=$cardIdFromWeb? $b")
    }

    fun registerForPushNotifications() {
        // The token is fetched asynchronously; on failure the exception is logged and Braze
        // receives no token.
        firebaseMessaging.token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                log.e("Exception while registering FCM token with Braze: ${task.exception}")
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result

            log.d("Registering for Braze push notifications with token=$token")
            braze.registerAppboyPushMessages(token)
        }
    }

    /**
     * Impressions are logged only for cached cards whose id is in the list; ids with no cached
     * card are ignored. Each contains call scans the list, so cost grows with cards times ids.
     */
    fun readContentCards(cardIdsFromWeb: List<String>) {
        braze.cachedContentCards?.forEach { card ->
            if (cardIdsFromWeb.contains(card.id)) {
                val b = card.logImpression()
                log.d("Card id=${card.id} registered: $b")
            }
        }
    }

    fun removeSubscription(callback: (Int, List<Card>) -> Unit) {
        braze.removeSingleSubscription(getCardsUpdatedEvent(callback),
            ContentCardsUpdatedEvent::class.java)
    }

    fun subscribeToContentCardUpdate(callback: (Int, List<Card>) -> Unit) {
        braze.subscribeToContentCardsUpdates(getCardsUpdatedEvent(callback))
    }

    /** One subscriber per callback, so the one subscribed is the one removed. */
    private val cardsUpdatedEvents = HashMap<(Int, List<Card>) -> Unit, IEventSubscriber<ContentCardsUpdatedEvent>>()

    /**
     * getOrPut builds the subscriber on the first request for a callback and returns the stored
     * one afterwards; the subscriber passes the unviewed count and full card list to the callback.
     */
    private fun getCardsUpdatedEvent(callback: (Int, List<Card>) -> Unit): IEventSubscriber<ContentCardsUpdatedEvent> {
        return cardsUpdatedEvents.getOrPut(callback) { IEventSubscriber {
            val allCards: List<Card> = it.allCards
            log.d("allCards received: ${allCards.size}")
            callback(it.unviewedCardCount, allCards)
        } }
    }

    fun registerInAppMessageManager(activity: Activity) {
        manager.registerInAppMessageManager(activity)
    }

    fun unregisterInAppMessageManager(activity: Activity) {
        manager.unregisterInAppMessageManager(activity)
    }

    fun addInAppMessage() {
        // The flag is read once, so the loop below either never runs or runs until the delay
        // manager returns null.
        val isLoggedIn = database.getBooleanInformation("isLoggedIn")
        log.d("Consuming in-app messages? isLoggedIn? $isLoggedIn")
        while (isLoggedIn) {
            // Re-add the in-app message back into Braze if it can be consumed
            brazeDelayManager.consumeInAppMessage()?.let {
                log.d("Re-adding delayedInAppMessage $it")
                manager.addInAppMessage(it)
            } ?: break
        }
    }

    fun registerForInAppMessages(app: Application, blackList: HashSet<Class<*>>) {
        // Registers Braze's lifecycle listener built with the given class set, then installs
        // brazeInAppListener as the manager's custom listener.
        app.registerActivityLifecycleCallbacks(BrazeActivityLifecycleCallbackListener(blackList))
        manager.setCustomInAppMessageManagerListener(brazeInAppListener)
    }
}
