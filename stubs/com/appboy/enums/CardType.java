// Stand-in for the Braze (Appboy) SDK's content card types, with their wire names.
package com.appboy.enums;

public enum CardType {
    BANNER("banner_image"), CAPTIONED_IMAGE("captioned_image"), SHORT_NEWS("short_news"),
    TEXT_ANNOUNCEMENT("text_announcement"), CONTROL("control"), DEFAULT("");

    private final String value;

    CardType(String value) { this.value = value; }

    public static CardType fromValue(String value) {
        for (CardType type : values()) if (type.value.equals(value)) return type;
        return DEFAULT;
    }
}
