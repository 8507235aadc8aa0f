/*
 * Field-less singleton object; every reference shares the one instance and carries no data.
 */
package com.cylanix.android.awgeolocation.events

object UserAuthGeoFailure
