// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.doctor_app.model

/** The doctor report's lines in order; [index] is a check's place in the dependency chain, null for the header. */
enum class CheckType(private val index: Int?) {
    HEADER(null),
    CONFIGURATION_START_INITIATED(0),
    CONFIGURATION_CONFIGURATION(1),
    NATIVE_HEADERS(2),
    NATIVE_RESPONSE_HANDLER(3),
    NATIVE_MOBILE(4),
    NATIVE_CHALLENGE_SHOWN(5),
    NATIVE_CHALLENGE_DISMISSED(6),
    NATIVE_CALLBACK_CALLED(7),
    WEB_VIEW_SYNC(8),
    WEB_VIEW_CHALLENGE_SHOWN(9),
    WEB_VIEW_CHALLENGE_DISMISSED(10),
    WEB_VIEW_NO_CHALLENGE(11),
    COOKIES_CREATION(12),
    COOKIES_LOAD(13),
    COOKIES_SEND(14);

    fun index(): Int? = index
}
