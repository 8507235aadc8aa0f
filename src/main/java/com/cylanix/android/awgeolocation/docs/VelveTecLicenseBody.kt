/*
 * Wraps a nullable license string in a one-field data class.
 */
package com.cylanix.android.awgeolocation.docs

data class VelveTecLicenseBody(val license: String?)
