/*
 * Builds a Date or Calendar by chaining setters on one Calendar that starts at the current instant
 * in the default zone with milliseconds zeroed; fields never set keep that instant's values. Each
 * setter returns the same builder, so calls apply left to right.
 */
package com.cylanix.android.awsdkutils.arch.utils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DateBuilder {
    private val calendar: Calendar = Calendar.getInstance()

    init {
        milliseconds(0)
    }

    fun GMT(): DateBuilder {
        calendar.timeZone = TimeZone.getTimeZone("GMT")
        return this
    }

    fun date(year: Int, month: Int, day: Int): DateBuilder {
        return year(year)
            .month(month)
            .day(day)
    }

    fun year(year: Int): DateBuilder {
        calendar.set(Calendar.YEAR, year)
        return this
    }

    fun month(month: Int): DateBuilder {
        // Takes a 1-based month and stores Calendar's 0-based value: month(3) stores 2, which is
        // March.
        calendar.set(Calendar.MONTH, month - 1)
        return this
    }

    fun day(day: Int): DateBuilder {
        calendar.set(Calendar.DAY_OF_MONTH, day)
        return this
    }

    fun time(hoursOfDay: Int, minutes: Int, seconds: Int): DateBuilder {
        return hours(hoursOfDay)
            .minutes(minutes)
            .seconds(seconds)
    }

    fun hours(hoursOfDay: Int): DateBuilder {
        calendar.set(Calendar.HOUR_OF_DAY, hoursOfDay)
        return this
    }

    fun minutes(minutes: Int): DateBuilder {
        calendar.set(Calendar.MINUTE, minutes)
        return this
    }

    fun seconds(seconds: Int): DateBuilder {
        calendar.set(Calendar.SECOND, seconds)
        return this
    }

    fun milliseconds(milliseconds: Int): DateBuilder {
        calendar.set(Calendar.MILLISECOND, milliseconds)
        return this
    }

    //+1 +2 +3 -4 etc
    fun timeZoneOffset(offset: Int): DateBuilder {
        // Whole hours only: offset 2 gives the ID GMT+2:00 and offset -4 gives GMT-4:00, since the
        // minus sign comes from the number itself.
        val timeZone = TimeZone.getTimeZone("GMT${if (offset >= 0) "+" else ""}$offset:00")
        calendar.timeZone = timeZone
        return this
    }
    fun timeZone(timeZone: TimeZone): DateBuilder {
        calendar.timeZone = timeZone
        return this
    }
    fun timeInMilliSeconds(timeInMilliSeconds: Long): DateBuilder {
        calendar.timeInMillis = timeInMilliSeconds
        return this
    }

    fun buildDate(): Date {
        return calendar.time
    }

    fun buildCalendar(): Calendar {
        // Returns the builder's own Calendar rather than a copy, so later calls on this builder
        // change it too.
        return calendar
    }
}
