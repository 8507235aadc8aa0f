// Stand-in for the Salesforce chat SDK's reasons a chat session ends.
package com.salesforce.android.chat.core.model;

public enum ChatEndReason { EndedByClient, EndedByAgent, NoAgentsAvailable, NetworkError, Unknown }
