// Stand-in for the Braze SDK's Braze (no served release has the API the app calls): one instance per
// process that keeps the users, custom events, push token and content cards in memory and calls the
// content-card subscribers; nothing is sent anywhere.
package com.braze;

import android.content.Context;
import com.appboy.events.IEventSubscriber;
import com.appboy.models.cards.Card;
import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.models.outgoing.BrazeProperties;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Braze {
    private static Braze instance;

    /** Configured as the SDK is, from the string resource com_braze_api_key. */
    public static synchronized Braze getInstance(Context context) {
        if (instance == null) {
            int id = context.getResources().getIdentifier("com_braze_api_key", "string", context.getPackageName());
            if (id == 0) throw new IllegalStateException("Braze API key (com_braze_api_key) is not configured");
            instance = new Braze(context.getString(id));
        }
        return instance;
    }

    public final String apiKey;

    private Braze(String apiKey) {
        this.apiKey = apiKey;
    }

    /** The current user; the app sets it back after changing its attributes. */
    public BrazeUser mBrazeUser;
    public final Map<String, BrazeUser> users = new HashMap<>();
    /** Logged custom events, in order: name and properties. */
    public final List<Map.Entry<String, BrazeProperties>> customEvents = new ArrayList<>();
    public String pushToken;
    private final List<Card> cards = new ArrayList<>();
    private final List<IEventSubscriber<ContentCardsUpdatedEvent>> cardSubscribers = new ArrayList<>();

    public void logCustomEvent(String name, BrazeProperties properties) {
        customEvents.add(new java.util.AbstractMap.SimpleEntry<>(name, properties));
    }

    public void changeUser(String userId) {
        if (userId == null || userId.isEmpty()) return;
        BrazeUser user = users.get(userId);
        if (user == null) {
            user = new BrazeUser(userId);
            users.put(userId, user);
        }
        mBrazeUser = user;
    }

    public BrazeUser getCurrentUser() {
        return mBrazeUser;
    }

    public void registerAppboyPushMessages(String token) {
        pushToken = token;
    }

    /** Content cards as the server would deliver them (the stand-in's way in for cards). */
    public void addContentCard(Card card) {
        cards.add(card);
    }

    /** Cards not dismissed. */
    public List<Card> getCachedContentCards() {
        List<Card> shown = new ArrayList<>();
        for (Card card : cards) if (!card.isDismissed()) shown.add(card);
        return shown;
    }

    /** Hands the cached cards to every subscriber (there is no server to fetch from). */
    public void requestContentCardsRefresh(boolean fromOfflineStorage) {
        ContentCardsUpdatedEvent event = new ContentCardsUpdatedEvent(getCachedContentCards());
        for (IEventSubscriber<ContentCardsUpdatedEvent> subscriber : new ArrayList<>(cardSubscribers)) {
            subscriber.trigger(event);
        }
    }

    /** A subscriber already subscribed is kept once (the SDK holds them in a set). */
    public void subscribeToContentCardsUpdates(IEventSubscriber<ContentCardsUpdatedEvent> subscriber) {
        if (!cardSubscribers.contains(subscriber)) cardSubscribers.add(subscriber);
    }

    @SuppressWarnings("unchecked")
    public <T> void removeSingleSubscription(IEventSubscriber<T> subscriber, Class<T> eventClass) {
        if (eventClass == ContentCardsUpdatedEvent.class) {
            cardSubscribers.remove((IEventSubscriber<ContentCardsUpdatedEvent>) (IEventSubscriber<?>) subscriber);
        }
    }
}
