/*
 * Describes a license request: refresh flag, nullable region, and product.
 */
package com.cylanix.android.awgeolocation.api

import com.cylanix.android.awgeolocation.config.ProductArea

data class LicenseFetchData(val refreshRequest: Boolean, val region: String?, val product: ProductArea)
