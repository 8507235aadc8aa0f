/*
 * Groups the available license, region, session event, product area and geolocation start event
 * into one value that can be used only inside this module.
 */
package com.cylanix.android.awgeolocation.usecases

import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.events.LicenseAvailable
import com.cylanix.android.awgeolocation.events.SessionAvailable
import com.cylanix.android.awgeolocation.events.StartVelveTecGeolocation

internal data class FlowDataLicenseCriteriaMatcher(
    val licenseAvailable: LicenseAvailable,
    val region: String,
    val sessionData: SessionAvailable,
    val product: ProductArea,
    val attemptGeo: StartVelveTecGeolocation
)
