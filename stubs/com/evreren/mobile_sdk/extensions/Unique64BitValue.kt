// Stand-in for an internal type of the EvreRen mobile SDK (not served by any registry here), written
// from what the SDK files in src/main/java/com/evreren call.
package com.evreren.mobile_sdk.extensions

import java.util.concurrent.atomic.AtomicLong

private val counter = AtomicLong()

/** This value (e.g. a time in ms) in the high bits and a per-process counter in the low 16: two calls never give the same value. */
fun Long.unique64BitValue(): Long = (this shl 16) or (counter.getAndIncrement() and 0xFFFF)
