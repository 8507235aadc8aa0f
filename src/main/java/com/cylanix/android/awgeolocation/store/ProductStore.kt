package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.config.ProductAreaChangedEvent
import com.cylanix.android.awsdkutils.eventbus.EventBus

class ProductStore(val bus: EventBus) : IProductStore {
  override var product: ProductArea = ProductArea.Unknown
    set(productArea) {
      // Posted even when the area is unchanged. previousProductArea is read before the field is
      // overwritten.
      bus.post(ProductAreaChangedEvent(previousProductArea = field, currentProductArea = productArea))
      field = productArea
    }
}
