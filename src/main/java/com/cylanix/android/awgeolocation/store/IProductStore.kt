package com.cylanix.android.awgeolocation.store

import com.cylanix.android.awgeolocation.config.ProductArea

interface IProductStore {
    /**
     * Nullable and writable, so callers must handle a missing product area.
     */
    var product: ProductArea?
}
