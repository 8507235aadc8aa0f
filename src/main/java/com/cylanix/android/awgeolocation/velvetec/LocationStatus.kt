/*
 * Location verification states, each exposing a lowercase label through status.
 */
package com.cylanix.android.awgeolocation.velvetec

enum class LocationStatus(val status: String) {
    LOGGED_OUT("logged out"),
    IN_PROGRESS("location verifying"),
    NOT_VERIFIED("location not verified"),
    VERIFIED("location verified"),
    ERROR("location error")
}
