package com.cylanix.android.awgeolocation.usecases

import com.cylanix.android.awgeolocation.events.RequestVelveTecGeolocation

/**
 * Wraps a single RequestVelveTecGeolocation as its own event type.
 */
data class ExecuteVelveTecRequest(
  val request: RequestVelveTecGeolocation,
)
