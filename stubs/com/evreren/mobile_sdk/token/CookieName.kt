// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
// The real cookie names are not known here: each constant gives its own name. Priority follows the
// order, PX3 highest.
package com.evreren.mobile_sdk.token

internal enum class CookieName {
    PX,
    PX2,
    PX3;

    fun key(): String = name

    fun priority(): Int = ordinal + 1
}
