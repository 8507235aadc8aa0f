/*
 * Failure categories passed to onfidoFailure, each paired with a fixed upper-snake-case string in
 * value.
 */
package com.cylanix.android.awonfido

enum class AWOnfidoResultType(val value: String) {
    UnsupportedDocument("UNSUPPORTED_DOCUMENT"),
    UserExit("USER_EXIT"),
    UserConsentDenied("USER_CONSENT_DENIED"),
    InvalidToken("INVALID_TOKEN"),
    UnknownError("UNKNOWN_ERROR"),
    NoOptionToLaunchActivity("NO_OPTION_TO_LAUNCH_ACTIVITY"),
}
