package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awgeolocation.config.ProductArea

interface IProductStore {
    /**
     * Writable; ProductArea.Unknown until a product area is set.
     */
    var product: ProductArea
}
