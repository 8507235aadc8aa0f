// Stand-in for the Salesforce chat SDK's entity: a Salesforce object made or found from the chat's fields.
package com.salesforce.android.chat.core.model;

import java.util.ArrayList;
import java.util.List;

public class ChatEntity {
    public final String salesforceObjectType;
    public final String linkToTranscriptField;
    public final boolean showOnCreate;
    public final List<ChatEntityField> fields;
    public final ChatEntity linkedEntity;
    public final String linkedEntityField;

    ChatEntity(Builder builder, String salesforceObjectType) {
        this.salesforceObjectType = salesforceObjectType;
        this.linkToTranscriptField = builder.linkToTranscriptField;
        this.showOnCreate = builder.showOnCreate;
        this.fields = builder.fields;
        this.linkedEntity = builder.linkedEntity;
        this.linkedEntityField = builder.linkedEntityField;
    }

    public static class Builder {
        private String linkToTranscriptField;
        private boolean showOnCreate;
        private final List<ChatEntityField> fields = new ArrayList<>();
        private ChatEntity linkedEntity;
        private String linkedEntityField;

        public Builder linkToTranscriptField(String field) { linkToTranscriptField = field; return this; }
        public Builder showOnCreate(boolean show) { showOnCreate = show; return this; }
        public Builder addChatEntityField(ChatEntityField field) { fields.add(field); return this; }

        public Builder linkToAnotherSalesforceObject(ChatEntity entity, String field) {
            linkedEntity = entity;
            linkedEntityField = field;
            return this;
        }

        public ChatEntity build(String salesforceObjectType) { return new ChatEntity(this, salesforceObjectType); }
    }
}
