// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.doctor_app.model

/** What the doctor app saw; challenge and cookies stay null until their part ran. */
class DoctorSummary {
    var nativeHeaders = false
    var responseHandlerSet = false
    var responseHandlerCalled = false
    var challenge: Challenge? = null
    var cookies: Cookies? = null

    class Challenge {
        var challengeShown = false
        var challengeDismissed = false
        var callbackCalled = false
        var webViewSynced = false
        var webViewChallengeShown = false
        var webViewChallengeDismissed = false
    }

    class Cookies {
        var created = false
        var loaded = false
        var sent = false
    }
}
