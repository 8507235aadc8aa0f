package com.cylanix.android.awgeolocation.events

/**
 * An Event carrying a named log entry and its properties.
 */
data class LogEvent(
    val name: String,
    val properties: Map<String, String> = emptyMap()
)
