/*
 * Shortens a string to head...tail, e.g. "abcdefghijkl" gives "abcde...hijkl".
 */
package com.cylanix.android.awgeolocation.utils

fun String.ellipsizeMiddle(takeFirst: Int = 5, takeLast: Int = takeFirst) : String {
    return "${take(takeFirst)}...${takeLast(takeLast)}"
}
