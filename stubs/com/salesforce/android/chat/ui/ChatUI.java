// Stand-in for the Salesforce chat SDK's entry point: a configured chat UI that makes clients,
// delivered on the main thread as the SDK does.
package com.salesforce.android.chat.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.salesforce.android.service.common.utilities.control.Async;

public class ChatUI {
    private final ChatUIConfiguration configuration;

    private ChatUI(ChatUIConfiguration configuration) { this.configuration = configuration; }

    public static ChatUI configure(ChatUIConfiguration configuration) { return new ChatUI(configuration); }

    public Async<ChatUIClient> createClient(Context context) {
        Async<ChatUIClient> async = new Async<>();
        ChatUIClient client = new ChatUIClient(context, configuration);
        new Handler(Looper.getMainLooper()).post(() -> async.setResult(client));
        return async;
    }
}
