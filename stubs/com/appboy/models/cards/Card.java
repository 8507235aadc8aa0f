// Stand-in for the Braze (Appboy) SDK's content card: built from the card's JSON as the server sends
// it (id, tp type, u url, ca created, p pinned, db dismissible, v viewed, cl clicked, d dismissed, plus
// the type's own fields such as i, tt, ds, dm), kept in mObject; clicks, impressions and dismissal
// change its state.
package com.appboy.models.cards;

import com.appboy.enums.CardType;
import org.json.JSONObject;

public class Card {
    public JSONObject mObject;
    private boolean viewed;
    private boolean clicked;
    private boolean dismissed;

    public Card(JSONObject json) {
        mObject = json;
        viewed = json.optBoolean("v");
        clicked = json.optBoolean("cl");
        dismissed = json.optBoolean("d");
    }

    public String getId() { return mObject.optString("id", null); }
    public String getUrl() { return mObject.optString("u", null); }
    public CardType getCardType() { return CardType.fromValue(mObject.optString("tp")); }
    public long getCreated() { return mObject.optLong("ca"); }
    public boolean isPinned() { return mObject.optBoolean("p"); }
    public boolean isDismissibleByUser() { return mObject.optBoolean("db", true); }
    public boolean getViewed() { return viewed; }
    public boolean isClicked() { return clicked; }
    public boolean isDismissed() { return dismissed; }

    public void setIsDismissed(boolean isDismissed) { dismissed = isDismissed; }

    public boolean logClick() {
        clicked = true;
        return true;
    }

    public boolean logImpression() {
        viewed = true;
        return true;
    }

    @Override public String toString() { return "Card" + mObject; }
}
