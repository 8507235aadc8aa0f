// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.web_view_interception

enum class CookieType {
    PX_VID,
    TOKENS,
    PX_WVI,
    PX_HD
}
