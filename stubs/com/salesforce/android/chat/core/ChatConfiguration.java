// Stand-in for the Salesforce chat SDK's chat configuration: org, button, deployment, pod, the user
// data and the entities.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatUserData;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ChatConfiguration {
    public final String organizationId, buttonId, deploymentId, liveAgentPod;
    public final List<ChatUserData> chatUserData;
    public final List<ChatEntity> chatEntities;

    ChatConfiguration(Builder b) {
        organizationId = b.organizationId;
        buttonId = b.buttonId;
        deploymentId = b.deploymentId;
        liveAgentPod = b.liveAgentPod;
        chatUserData = b.chatUserData;
        chatEntities = b.chatEntities;
    }

    public static class Builder {
        private final String organizationId, buttonId, deploymentId, liveAgentPod;
        private List<ChatUserData> chatUserData = Collections.emptyList();
        private List<ChatEntity> chatEntities = Collections.emptyList();

        public Builder(String organizationId, String buttonId, String deploymentId, String liveAgentPod) {
            this.organizationId = organizationId;
            this.buttonId = buttonId;
            this.deploymentId = deploymentId;
            this.liveAgentPod = liveAgentPod;
        }

        public Builder chatUserData(ChatUserData... data) { chatUserData = Arrays.asList(data); return this; }
        public Builder chatEntities(ChatEntity... entities) { chatEntities = Arrays.asList(entities); return this; }
        public ChatConfiguration build() { return new ChatConfiguration(this); }
    }
}
