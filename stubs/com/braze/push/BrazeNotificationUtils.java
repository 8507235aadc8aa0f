// Stand-in for the Braze SDK's push notification helpers: an opened notification routes to its deep
// link (extra "uri") or else opens the app; a deleted one is counted.
package com.braze.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BrazeNotificationUtils {
    public static int deletedNotifications = 0;

    public static void routeUserWithNotificationOpenedIntent(Context context, Intent intent) {
        String uri = intent.getStringExtra("uri");
        Intent target = uri != null
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.getPackageName())
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (target == null) return;
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(target);
    }

    public static void handleNotificationDeleted(Context context, Intent intent) {
        deletedNotifications++;
    }
}
