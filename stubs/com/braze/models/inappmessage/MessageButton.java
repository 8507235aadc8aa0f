// Stand-in for the Braze SDK's in-app message button: its text.
package com.braze.models.inappmessage;

public class MessageButton {
    private final String text;

    public MessageButton(String text) { this.text = text; }

    public String getText() { return text; }
}
