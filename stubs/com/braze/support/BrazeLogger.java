// Stand-in for the Braze SDK's logger settings: keeps the log level set.
package com.braze.support;

public class BrazeLogger {
    public static int logLevel = android.util.Log.INFO;

    public static void setLogLevel(int level) { logLevel = level; }
}
