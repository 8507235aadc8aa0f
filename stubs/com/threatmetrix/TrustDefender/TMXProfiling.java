// Stand-in for ThreatMetrix's TMXProfiling (the TrustDefender SDK is not served by any registry
// here). No device fingerprint is sent anywhere: a profiling run checks the configuration and the
// options it is given and answers the notifier with their session id and a status.
package com.threatmetrix.TrustDefender;

import java.util.UUID;

public class TMXProfiling {
    private static final TMXProfiling INSTANCE = new TMXProfiling();

    private TMXConfig config;

    public static TMXProfiling getInstance() {
        return INSTANCE;
    }

    public void init(TMXConfig config) {
        this.config = config;
    }

    /** Called with the outcome of one profiling run. */
    public interface TMXEndNotifier {
        void complete(Result result);
    }

    /** The outcome of one profiling run. */
    public static class Result {
        private final String sessionId;
        private final TMXStatusCode status;

        Result(String sessionId, TMXStatusCode status) {
            this.sessionId = sessionId;
            this.status = status;
        }

        public String getSessionID() {
            return sessionId;
        }

        public TMXStatusCode getStatus() {
            return status;
        }
    }

    public void profile(TMXProfilingOptions options, TMXEndNotifier notifier) {
        // Like the SDK, a run without a session id gets one of its own.
        String sessionId = options.sessionId != null && !options.sessionId.isEmpty()
                ? options.sessionId : UUID.randomUUID().toString().replace("-", "");
        TMXStatusCode status;
        if (config == null || config.context == null) {
            status = TMXStatusCode.TMX_NotYet;
        } else if (config.orgId == null || config.orgId.trim().isEmpty()) {
            status = TMXStatusCode.TMX_InvalidOrgID;
        } else if (config.fpServer == null || config.fpServer.trim().isEmpty()) {
            status = TMXStatusCode.TMX_Internal_Error;
        } else {
            status = TMXStatusCode.TMX_OK;
        }
        notifier.complete(new Result(sessionId, status));
    }
}
