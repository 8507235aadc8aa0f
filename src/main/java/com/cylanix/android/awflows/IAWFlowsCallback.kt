package com.cylanix.android.awflows

import org.json.JSONObject

/**
 * Both methods have empty defaults, so implementers override only the events they need.
 */
interface IAWFlowsCallback {

    /**
     * The user has interacted.
     */
    fun userInteracted() {}

    /**
     * The library wants to log an event that the developer can use for processing
     *
     * @param eventName, the name of the log event
     * @param data, the JSON data for the log event
     * @param vendorTag, the vendor tag for the logged event
     */
    fun logEvent(eventName: String, data: JSONObject?, vendorTag: String?) {}
}
