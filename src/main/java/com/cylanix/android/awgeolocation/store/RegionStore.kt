/*
 * Posts RegionAvailable on every region set; the flag is true only when a non-null region becomes
 * a different value.
 */
package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awgeolocation.events.RegionAvailable
import com.cylanix.android.awsdkutils.eventbus.EventBus

class RegionStore(val bus: EventBus) : IRegionStore {
  override var region: String? = null
    set(region) {
      val isStateChanging = field != null && field != region
      field = region
      bus.post(RegionAvailable(field ?: "", isStateChanging))
    }
}
