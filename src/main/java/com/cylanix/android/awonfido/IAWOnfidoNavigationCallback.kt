/*
 * The implementer is asked to start the given Intent as an Activity.
 */
package com.cylanix.android.awonfido

import android.content.Intent

interface IAWOnfidoNavigationCallback {
    fun requestStartActivity(intent: Intent)
}
