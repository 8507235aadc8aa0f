// Stand-in for ThreatMetrix's TMXProfilingConnections (the TrustDefender SDK is not served by any
// registry here): keeps the retry count it is given.
package com.threatmetrix.TrustDefender.TMXProfilingConnections;

public class TMXProfilingConnections {
    private int retryTimes;

    public TMXProfilingConnections setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;
    }
}
