package com.cylanix.android.awgeolocation.config

/**
 * Represents information about a change of a [ProductArea]
 *
 * @param previousProductArea the previous [ProductArea]
 * @param currentProductArea the new current [ProductArea]
 */
data class ProductAreaChangedEvent(val previousProductArea: ProductArea, val currentProductArea: ProductArea)
