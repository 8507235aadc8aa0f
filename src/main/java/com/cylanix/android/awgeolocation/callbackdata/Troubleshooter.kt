/*
 * Holds a location error's title, message, parsed rule, retry flag and links, and can be built
 * from a LocationErrorMessage.
 */
package com.cylanix.android.awgeolocation.callbackdata

import com.cylanix.android.awgeolocation.docs.LocationErrorMessage

data class Troubleshooter(
    val title: String = "",
    val message: String,
    val rule: Rule,
    val retry: Boolean,
    val helpLink: String = "",
    val optInLink: String = ""
) {
    /**
     * Null text fields become empty strings and a null retry flag counts as false; the rule is
     * parsed by Rule.fromString.
     */
    constructor(title: String, errorMessage: LocationErrorMessage): this(
        title,
        errorMessage.message ?: "",
        Rule.fromString(errorMessage.rule),
        errorMessage.retry == true,
        errorMessage.helpLink ?: "",
        errorMessage.optInLink ?: ""
    )

    override fun toString(): String {
        return "Troubleshooter(title='$title', message='$message', rule='$rule', retry=$retry, helpLink='$helpLink', optInLink='$optInLink')"
    }
}
