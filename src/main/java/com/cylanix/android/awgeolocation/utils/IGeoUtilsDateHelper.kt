/*
 * Contract for computing the time remaining until a given date, as a Long.
 */
package com.cylanix.android.awgeolocation.utils

import java.util.Date

interface IGeoUtilsDateHelper {
    fun timeFromNow(date: Date) : Long
}
