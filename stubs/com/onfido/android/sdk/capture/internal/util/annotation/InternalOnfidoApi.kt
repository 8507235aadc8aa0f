// Stand-in for the Onfido capture SDK's internal-API marker (the SDK is not served by any registry
// here).
package com.onfido.android.sdk.capture.internal.util.annotation

annotation class InternalOnfidoApi
