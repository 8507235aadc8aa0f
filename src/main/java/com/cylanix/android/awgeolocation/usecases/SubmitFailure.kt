/*
 * Enumerates submit failure kinds; unlike LocationError these carry no numeric code.
 */
package com.cylanix.android.awgeolocation.usecases

enum class SubmitFailure {
    UNKNOWN,
    REGION_NOT_SUPPORTED,
    DECRYPTION_FAILED,
    SESSION_MISMATCH,
    USER_NOT_RECOGNISED,
    DATA_NOT_RECOGNISED
}
