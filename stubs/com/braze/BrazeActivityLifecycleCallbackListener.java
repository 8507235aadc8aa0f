// Stand-in for the Braze SDK's activity lifecycle listener: registers the in-app message manager
// with each resumed activity and unregisters it on pause, except for the activities left out.
package com.braze;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import com.braze.ui.inappmessage.BrazeInAppMessageManager;
import java.util.Set;

public class BrazeActivityLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {
    private final Set<Class<?>> inAppMessagingBlocklist;

    public BrazeActivityLifecycleCallbackListener(Set<Class<?>> inAppMessagingBlocklist) {
        this.inAppMessagingBlocklist = inAppMessagingBlocklist;
    }

    @Override public void onActivityResumed(Activity activity) {
        if (!inAppMessagingBlocklist.contains(activity.getClass())) {
            BrazeInAppMessageManager.getInstance().registerInAppMessageManager(activity);
        }
    }

    @Override public void onActivityPaused(Activity activity) {
        if (!inAppMessagingBlocklist.contains(activity.getClass())) {
            BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(activity);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    /**
     * The SDK's listener opens a session here and closes it in onActivityStopped, while this
     * stub's empty callbacks keep no session at all.
     */
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
