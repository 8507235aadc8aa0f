/*
 * Small extension helpers for dates, theme attributes, strings and dialogs.
 */
package com.cylanix.android.awsdkutils.arch.utils

import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import androidx.annotation.LayoutRes
import java.util.Date

fun Date?.isInTheFuture(date: Date = Date()) = this?.after(date) ?: false

/**
 * A null date yields true; otherwise the result is true only before the current instant.
 */
fun Date?.isInvalidOrInThePast() = this == null || this?.before(Date()) ?: false

fun TypedValue.resolveAttribute(context: Context, attribute: Int): Int {
    context.theme.resolveAttribute(attribute, this, true)
    return data
}

fun String?.isNotNullOrBlank(): Boolean = !this.isNullOrBlank()

fun Dialog.withContentView(@LayoutRes resId: Int) = this.apply { setContentView(resId) }

fun String.contains(array: Array<String>): Boolean {
    var contains = false
    array.forEach { if (contains(it)) {
        contains = true
        return@forEach
    } }
    return contains
}
/**
 * Uses the legacy Date getters: day is the day of the week, month is 0-based, year counts from
 * 1900, offset is in minutes, and milli is time modulo 1000.
 */
fun Date.toDataClassString() = "time=$time " +
        "day=$day " +
        "month=$month " +
        "year=$year " +
        "offset=$timezoneOffset " +
        "hour=$hours " +
        "minute=$minutes " +
        "second=$seconds " +
        "milli=${time%1000} "
