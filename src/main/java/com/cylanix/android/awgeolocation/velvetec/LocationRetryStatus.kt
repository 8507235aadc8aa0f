/*
 * Four retry states, NA, TRUE, FALSE and MULTIPLE, with no labels attached.
 */
package com.cylanix.android.awgeolocation.velvetec

enum class LocationRetryStatus {
    NA,
    TRUE,
    FALSE,
    MULTIPLE
}
