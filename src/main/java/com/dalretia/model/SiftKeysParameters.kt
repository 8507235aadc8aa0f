/*
 * Pairs an account ID with a beacon key as one immutable value.
 */
package com.dalretia.model

class SiftKeysParameters(
    val accountId: String,
    val beaconKey: String
)
