/*
 * Bundles build settings, URLs and SDK keys into one value; onDebug runs a block only on debug
 * builds.
 */
package com.dalretia.model

data class BuildConfigWrapper(
    val versionName: String,
    val buildType: String,
    val environment: String,
    val flavor: String,
    val isDebug: Boolean,
    val urls: Urls,
    val sdkToken: String,
    val salesforceSettings: SalesforceSettings,
    val siftKeysParameters: SiftKeysParameters) {

    fun onDebug(body: () -> Unit) {
        // Staging builds also count as debug here.
        if (isDebug || buildType == "staging") {
            body()
        }
    }
}
