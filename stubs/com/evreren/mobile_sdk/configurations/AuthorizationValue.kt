// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
// The real strings are not known here: each constant gives its own name.
package com.evreren.mobile_sdk.configurations

enum class AuthorizationValue {
    PX_AUTHORIZATION_PINNING_ERROR,
    PX_AUTHORIZATION_CONNECTION_ERROR,
    PX_AUTHORIZATION_BYPASS,
    PX_AUTHORIZATION_INVALID_SDK_INITIALIZATION,
    PX_AUTHORIZATION_NO_TOKEN,
    PX_AUTHORIZATION_SDK_BYPASS;

    fun value(): String = name
}
