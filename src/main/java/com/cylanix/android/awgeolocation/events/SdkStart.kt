package com.cylanix.android.awgeolocation.events

/**
 * An empty event that tells the SDK that we are ready to receive and react to events now.
 */
object SdkStart
