// Stand-in for the Salesforce chat SDK's UI configuration.
package com.salesforce.android.chat.ui;

import com.salesforce.android.chat.core.ChatConfiguration;

public class ChatUIConfiguration {
    public final ChatConfiguration chatConfiguration;
    public final boolean defaultToMinimized;

    ChatUIConfiguration(ChatConfiguration chatConfiguration, boolean defaultToMinimized) {
        this.chatConfiguration = chatConfiguration;
        this.defaultToMinimized = defaultToMinimized;
    }

    public static class Builder {
        private ChatConfiguration chatConfiguration;
        private boolean defaultToMinimized = true;

        public Builder chatConfiguration(ChatConfiguration configuration) { chatConfiguration = configuration; return this; }
        public Builder defaultToMinimized(boolean minimized) { defaultToMinimized = minimized; return this; }
        public ChatUIConfiguration build() { return new ChatUIConfiguration(chatConfiguration, defaultToMinimized); }
    }
}
