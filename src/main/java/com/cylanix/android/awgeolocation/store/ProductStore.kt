package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awgeolocation.config.ProductArea
import com.cylanix.android.awgeolocation.config.ProductAreaChangedEvent
import com.cylanix.android.awsdkutils.eventbus.EventBus

class ProductStore(val bus: EventBus) : IProductStore {
  private var productArea: ProductArea = ProductArea.Unknown

  override fun getProduct(): ProductArea = productArea

  override fun setProduct(productArea: ProductArea) {
    // Posted even when the area is unchanged. oldProductArea is read before the field is
    // overwritten.
    bus.post(ProductAreaChangedEvent(oldProductArea = this.productArea, newProductArea = productArea))
    this.productArea = productArea
  }
}
