// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.block

import org.json.JSONObject
import java.util.regex.Pattern

/** The block answer of a server: its base64 `page`. */
class BlockMetadata(json: JSONObject) {
    val page: String = json.getString("page")

    override fun toString(): String = "BlockMetadata(page=$page)"

    companion object {
        /** Standard base64 text. */
        val pattern: Pattern = Pattern.compile("^[A-Za-z0-9+/]*={0,2}$")
    }
}
