package com.cylanix.android.awgeolocation.events

/**
 * An empty event that tells the SDK that it must end its lifecycle.
 */
object SdkStop
