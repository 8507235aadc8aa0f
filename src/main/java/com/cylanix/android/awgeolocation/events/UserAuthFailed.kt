/*
 * Field-less singleton object; only its type distinguishes it from other events.
 */
package com.cylanix.android.awgeolocation.events

object UserAuthFailed
