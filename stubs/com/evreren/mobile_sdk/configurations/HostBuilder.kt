// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
// The SDK's service hosts are not known here: the collector and error-report addresses are unset
// until a setting gives them, and the API client sends nothing while they are unset.
package com.evreren.mobile_sdk.configurations

class HostBuilder {
    var collectorUrl: String? = null
    var errorReportUrl: String? = null

    companion object {
        val instance = HostBuilder()
    }
}
