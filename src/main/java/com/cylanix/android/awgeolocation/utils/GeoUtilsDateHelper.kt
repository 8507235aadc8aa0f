/*
 * Reports milliseconds remaining until a date, clamped so past dates give 0.
 */
package com.cylanix.android.awgeolocation.utils

import java.util.Date
import kotlin.math.max

class GeoUtilsDateHelper : IGeoUtilsDateHelper {
    override fun timeFromNow(date: Date) = max(0L, date.time - System.currentTimeMillis())
}
