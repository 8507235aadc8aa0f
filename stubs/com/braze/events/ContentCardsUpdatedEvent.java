// Stand-in for the Braze SDK's content-card update event: the cards and how many are unviewed.
package com.braze.events;

import com.appboy.models.cards.Card;
import java.util.List;

public class ContentCardsUpdatedEvent {
    private final List<Card> cards;

    public ContentCardsUpdatedEvent(List<Card> cards) { this.cards = cards; }

    public List<Card> getAllCards() { return cards; }

    public int getUnviewedCardCount() {
        int count = 0;
        for (Card card : cards) if (!card.getViewed()) count++;
        return count;
    }
}
