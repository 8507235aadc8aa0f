/*
 * Receives requests from the web page, mostly as Payload objects, forwards them to BrazeWrapper,
 * and sends Braze content cards back to the page as a SET_CONTENT_CARDS message. setupWebView must
 * run before card updates can reach the page; until then dispatch does nothing.
 * applicationOnCreate sets up logging, in-app message lifecycle registration and push
 * registration, in that order. Subscribing and removing both pass a reference to
 * sendContentCardsToWeb on this instance, so BrazeWrapper's map resolves both to the same
 * subscriber. Each card is flattened into a BrazeCard with string fields read from the card's JSON
 * object.
 */
package com.dalretia.braze

import android.app.Activity
import android.app.Application
import com.appboy.enums.CardType
import com.appboy.models.cards.Card
import com.dalretia.BiometricActivity
import com.dalretia.LocationSettingsActivity
import com.dalretia.model.BrazeCard
import com.dalretia.model.Model
import com.dalretia.model.Payload
import com.dalretia.repositories.jsinterfaces.WebViewJSInterface
import com.dalretia.utils.Logger
import org.koin.core.component.KoinComponent

class PushManager(private val brazeWrapper: BrazeWrapper,
                  private val log: Logger
) : KoinComponent {
    /**
     * Null until setupWebView runs; a later call replaces the target of dispatched messages.
     */
    private var webViewJSInterface: WebViewJSInterface? = null

    companion object {
        /**
         * Keys into the card's JSON object, read by buildBrazeContentCards and Card.has.
         */
        private const val BRAZE_CARD_FIELD_KEY_IMAGE_URL = "i"
        private const val BRAZE_CARD_FIELD_KEY_TITLE = "tt"
        private const val BRAZE_CARD_FIELD_KEY_DESCRIPTION = "ds"
        private const val BRAZE_CARD_FIELD_KEY_LINK_TEXT = "dm"
        /**
         * Card type strings sent to the page; any type other than captioned image or banner is
         * reported as classic.
         */
        private const val BRAZE_CARD_TYPE_BANNER = "ab-banner"
        private const val BRAZE_CARD_TYPE_CLASSIC = "ab-classic-card"
        private const val BRAZE_CARD_TYPE_CAPTIONED_IMAGE = "ab-captioned-image"
    }

    fun setupWebView(webInterface: WebViewJSInterface) {
        webViewJSInterface = webInterface
    }

    fun applicationOnCreate(app: Application) {
        brazeWrapper.setupLogger()
        registerForInAppMessages(app)
        registerForPushNotifications()
    }

    fun brazeChangeUser(payload: Payload?) {
        log.d("brazeChangeUser: $payload")
        // A null payload is logged and then ignored, leaving the current Braze user unchanged.
        payload?.let {
            brazeWrapper.changeUser(it)
        }
    }

    fun brazeRefreshContentCards() {
        log.d("brazeRefreshContentCards")
        brazeWrapper.requestContentCardsRefresh()
    }

    fun brazeRegisterInAppMessage(activity: Activity) {
        brazeWrapper.registerInAppMessageManager(activity)
    }

    fun brazeUnregisterInAppMessageManager(activity: Activity) {
        brazeWrapper.unregisterInAppMessageManager(activity)
    }

    fun brazeConsumeInAppMessages() {
        brazeWrapper.addInAppMessage()
    }

    fun brazeDismissContentCard(payload: Payload?) {
        val cardId = payload?.id
        log.d("Logging impression for cardId=$cardId")
        // Without a payload id nothing is dismissed, and the log line shows cardId=null.
        cardId?.let { brazeWrapper.setCardDismissed(it) }
    }

    fun brazeClickContentCard(payload: Payload?) {
        payload?.id?.let { brazeWrapper.logClick(it) }
    }

    fun brazeLogEvent(payload: Payload?) {
        // The event is logged only when the payload has a type; params may be null and are passed
        // through as is.
        payload?.type?.let { type ->
            log.d("Logging event type=$type; params=${payload.params}")
            brazeWrapper.logCustomEvent(type, payload.params)
        }
    }

    private fun registerForInAppMessages(app: Application) {
        // These two activity classes are passed as the blackList set for Braze's lifecycle
        // listener.
        val classBlackList =
            hashSetOf<Class<*>>(BiometricActivity::class.java, LocationSettingsActivity::class.java)
        brazeWrapper.registerForInAppMessages(app, classBlackList)
    }

    private fun registerForPushNotifications() {
        brazeWrapper.registerForPushNotifications()
    }

    fun brazeRemoveSubscription() {
        log.d("brazeRemoveSubscription")
        // Bound references to the same method on the same receiver compare equal, so this finds
        // the subscriber that brazeContentCardsSubscription stored.
        brazeWrapper.removeSubscription(this::sendContentCardsToWeb)
    }

    fun brazeContentCardsSubscription() {
        log.d("brazeContentCardsSubscription")
        brazeWrapper.subscribeToContentCardUpdate(this::sendContentCardsToWeb)
    }

    fun brazeReadContentCards(payload: Payload?) {
        log.d("brazeReadContentCards")
        // Only card ids are taken from the payload; a null payload or null cards list leads to no
        // reads.
        payload?.cards?.let { cards ->
            brazeWrapper.readContentCards(cards.map { it.id })
        }
    }

    /**
     * Called from the Braze subscriber with the latest unviewed count and card list; the message
     * is sent even when the list is empty.
     */
    internal fun sendContentCardsToWeb(unviewedCardCount: Int, allCards: List<Card>) {
        dispatchBrazeMessage(buildBrazeContentCards(unviewedCardCount, allCards))
    }

    private fun dispatchBrazeMessage(model: Model) {
        webViewJSInterface?.dispatchMessage(model)
    }

    private fun buildBrazeContentCards(unviewedCardCount: Int,
                                       allCards: List<Card>?): Model {
        val cards = allCards?.map { card ->
            log.d("braze card: $card")
            // An image key holding the literal text "null" is treated like a missing key, so the
            // page receives null either way.
            val imageUrl = card.mObject?.let {
                if (it.has(BRAZE_CARD_FIELD_KEY_IMAGE_URL)) {
                    val imageUrl = it.getString(BRAZE_CARD_FIELD_KEY_IMAGE_URL)
                    if (imageUrl == "null") null else imageUrl
                } else {
                    null
                }
            }
            val brazeCardType = when (card.cardType) {
                CardType.CAPTIONED_IMAGE -> BRAZE_CARD_TYPE_CAPTIONED_IMAGE
                CardType.BANNER -> BRAZE_CARD_TYPE_BANNER
                else -> BRAZE_CARD_TYPE_CLASSIC
            }

            // A missing id or url becomes an empty string; title, description and link text are
            // the JSON strings, or empty when absent.
            BrazeCard(
                card.id ?: "",
                card.has(BRAZE_CARD_FIELD_KEY_TITLE),
                card.has(BRAZE_CARD_FIELD_KEY_DESCRIPTION),
                imageUrl,
                card.has(BRAZE_CARD_FIELD_KEY_LINK_TEXT),
                card.url ?: "",
                card.isClicked,
                card.isDismissed,
                card.isDismissibleByUser,
                card.isPinned,
                card.viewed,
                brazeCardType,
                card.created
            ).also {
                log.d("Sending card: $it")
            }
        }
        val payload = Payload(
            brazeCards = cards,
            totalBrazeUnviewed = unviewedCardCount
        )
        // When allCards is null, brazeCards is null in the payload while the unviewed count is
        // still sent.
        return Model("SET_CONTENT_CARDS", payload)
    }

    /**
     * Returns the field's string value rather than a yes/no answer: the text for a present key,
     * otherwise an empty string. For example, a card without "tt" yields "" as its title.
     */
    private fun Card.has(name: String): String {
        return if (mObject != null && mObject.has(name))
            mObject.getString(name) ?: ""
        else
            ""
    }
}
