// Stand-in for ThreatMetrix's TMXProfilingOptions (the TrustDefender SDK is not served by any
// registry here): the session id and location one profiling run uses.
package com.threatmetrix.TrustDefender;

import android.location.Location;

public class TMXProfilingOptions {
    String sessionId;
    Location location;

    public TMXProfilingOptions setSessionID(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public TMXProfilingOptions setLocation(Location location) {
        this.location = location;
        return this;
    }
}
