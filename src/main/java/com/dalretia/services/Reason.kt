/*
 * Matches a reason string to a Reason case-insensitively, so "login" gives LOGIN and any unmatched
 * value gives REFRESH.
 */
package com.dalretia.services

enum class Reason(val value: String) {
    LOGIN(value = "Login"),
    REFRESH(value = "Renew Location"),
    ;

    companion object {
        fun getByValue(value: String) = enumValues<Reason>().find {
            it.value.lowercase() == value.lowercase()
        } ?: REFRESH
    }
}
