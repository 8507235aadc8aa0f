// Stand-in for the Braze SDK's in-app message manager: holds in-app messages and, while an activity
// is registered, asks the manager listener whether to show each one. A message it says to show is
// "shown" by adding it to `displayed` (there is no message view); one it defers is left to the
// listener, which keeps it and adds it again later.
package com.braze.ui.inappmessage;

import android.app.Activity;
import com.braze.models.inappmessage.IInAppMessage;
import com.braze.ui.inappmessage.listeners.IInAppMessageManagerListener;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class BrazeInAppMessageManager {
    private static BrazeInAppMessageManager instance;

    public static synchronized BrazeInAppMessageManager getInstance() {
        if (instance == null) instance = new BrazeInAppMessageManager();
        return instance;
    }

    private final Deque<IInAppMessage> stack = new ArrayDeque<>();
    public final List<IInAppMessage> displayed = new ArrayList<>();
    private Activity activity;
    private IInAppMessageManagerListener listener;

    public void registerInAppMessageManager(Activity activity) {
        this.activity = activity;
        requestDisplayInAppMessage();
    }

    public void unregisterInAppMessageManager(Activity activity) {
        if (this.activity == activity) this.activity = null;
    }

    public void setCustomInAppMessageManagerListener(IInAppMessageManagerListener listener) {
        this.listener = listener;
    }

    public void addInAppMessage(IInAppMessage inAppMessage) {
        stack.push(inAppMessage);
        requestDisplayInAppMessage();
    }

    private void requestDisplayInAppMessage() {
        while (activity != null && !stack.isEmpty()) {
            IInAppMessage message = stack.pop();
            InAppMessageOperation operation = listener == null
                    ? InAppMessageOperation.DISPLAY_NOW : listener.beforeInAppMessageDisplayed(message);
            if (operation == InAppMessageOperation.DISPLAY_NOW) {
                displayed.add(message);
                if (listener != null) listener.afterInAppMessageViewOpened(null, message);
            }
        }
    }
}
