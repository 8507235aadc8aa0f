/*
 * Forwards the client's location-services-disabled notice to the bus as a LocationDisabled event,
 * passing the possibly null set unchanged, and always returns false.
 */
package com.cylanix.android.awgeolocation.velvetec

import com.cylanix.android.awgeolocation.events.LocationDisabled
import com.cylanix.android.awsdkutils.eventbus.EventBus
import com.velvetec.client.VelveTecClientDeviceConfigListener
import com.velvetec.client.IVelveTecClient

class VelveTecDeviceConfigListener(val bus: EventBus) : VelveTecClientDeviceConfigListener {
    override fun onLocationServicesDisabled(locationServiceTypes: Set<IVelveTecClient.LocationServiceType>?): Boolean {
        bus.post(LocationDisabled(locationServiceTypes))
        return false
    }
}
