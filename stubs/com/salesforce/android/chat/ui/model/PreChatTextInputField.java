// Stand-in for the Salesforce chat SDK's pre-chat text field: user data the user types in before the
// chat starts (its value stays empty until then).
package com.salesforce.android.chat.ui.model;

import com.salesforce.android.chat.core.model.ChatUserData;

public class PreChatTextInputField extends ChatUserData {
    public final String label;
    public final boolean required;
    public final int inputType;

    PreChatTextInputField(String agentLabel, String label, boolean required, boolean displayedToAgent, int inputType) {
        super(agentLabel, null, displayedToAgent);
        this.label = label;
        this.required = required;
        this.inputType = inputType;
    }

    public static class Builder {
        private boolean required, displayedToAgent;
        private int inputType = android.text.InputType.TYPE_CLASS_TEXT;

        public Builder required(boolean required) { this.required = required; return this; }
        public Builder displayedToAgent(boolean displayed) { this.displayedToAgent = displayed; return this; }
        public Builder inputType(int inputType) { this.inputType = inputType; return this; }

        public PreChatTextInputField build(String agentLabel, String label) {
            return new PreChatTextInputField(agentLabel, label, required, displayedToAgent, inputType);
        }
    }
}
