// Stand-in for the Salesforce chat SDK's UI client. It keeps the chat session's state and tells its
// listeners each change, on the main thread: a started session goes Connecting, InQueue, then
// Connected (there is no agent console here, so the queue is answered at once); ending it goes Ending,
// Disconnected and then reports the end. No chat screen is shown; `maximized` records the request.
package com.salesforce.android.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.salesforce.android.chat.core.SessionStateListener;
import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatSessionState;
import java.util.ArrayList;
import java.util.List;

public class ChatUIClient {
    public final ChatUIConfiguration configuration;
    public boolean maximized;
    private ChatSessionState state = ChatSessionState.Ready;
    private final List<SessionStateListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    ChatUIClient(Context context, ChatUIConfiguration configuration) {
        this.configuration = configuration;
    }

    public ChatSessionState getCurrentSessionState() { return state; }

    public void addSessionStateListener(SessionStateListener listener) { listeners.add(listener); }

    public void maximize() { maximized = true; }

    public void startChatSession(Activity activity) {
        maximized = !configuration.defaultToMinimized;
        moveTo(ChatSessionState.Connecting);
        moveTo(ChatSessionState.InQueue);
        moveTo(ChatSessionState.Connected);
    }

    public void endChatSession() {
        if (state == ChatSessionState.Disconnected || state == ChatSessionState.Ready) return;
        moveTo(ChatSessionState.Ending);
        moveTo(ChatSessionState.Disconnected);
        main.post(() -> {
            for (SessionStateListener l : new ArrayList<>(listeners)) l.onSessionEnded(ChatEndReason.EndedByClient);
        });
    }

    private void moveTo(ChatSessionState next) {
        main.post(() -> {
            state = next;
            for (SessionStateListener l : new ArrayList<>(listeners)) l.onSessionStateChange(next);
        });
    }
}
