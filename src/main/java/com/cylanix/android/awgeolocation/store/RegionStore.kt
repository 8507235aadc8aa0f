package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awgeolocation.events.RegionAvailable
import com.cylanix.android.awsdkutils.eventbus.EventBus

class RegionStore(val bus: EventBus) : IRegionStore {
  private var region: String? = null

  override fun getRegion(): String? {
    return region
  }

  override fun setRegion(region: String?) {
    // Only a change away from a non-null region counts. The first set, from null, is never a state
    // change.
    val isStateChanging = this.region != null && this.region != region
    this.region = region
    bus.post(RegionAvailable(this.region ?: "", isStateChanging))
  }
}
