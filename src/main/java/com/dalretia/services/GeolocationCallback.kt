package com.dalretia.services

import com.cylanix.android.awgeolocation.IAWGeolocationCallback
import com.cylanix.android.awgeolocation.callbackdata.GeolocationError
import com.cylanix.android.awgeolocation.callbackdata.GeolocationRejection
import com.dalretia.model.VelvetecResponse
import com.dalretia.model.Result
import com.dalretia.model.getFailureResponse
import kotlin.ReplaceWith

/**
 * Turns SDK outcomes into Result values: success, rejection, failure or progress.
 */
class GeolocationCallback(private val onResult: Callback<Result<VelvetecResponse>>) : IAWGeolocationCallback {

    @Deprecated(
        message = "Deprecated in 1.1.0",
        replaceWith = ReplaceWith(expression = "geolocationPassed(region: String, jwt: String)"),
    )
    /**
     * Goes to the SDK's default handling and never reaches onResult; only the three-argument
     * overload reports success.
     */
    override fun geolocationPassed(region: String) = super.geolocationPassed(region)

    /**
     * Log events are not forwarded to onResult.
     */
    override fun logEvent(eventName: String, data: Map<String, String>) = super.logEvent(eventName, data)

    override fun geolocationPassed(
        region: String,
        product: String,
        jwt: String,
    ) {
        onResult(
            Result.Success(
                value = VelvetecResponse.Passed(
                    region = region,
                    product = product,
                    geoToken = jwt,
                ),
            ),
        )
    }

    override fun geolocationRejected(
        region: String,
        product: String,
        rejection: GeolocationRejection,
    ) {
        // A rejection is an error that still carries region, product and troubleshooters for the
        // caller.
        onResult(
            Result.Error(
                message = rejection.message,
                value = VelvetecResponse.Rejected(
                    region = region,
                    product = product,
                    troubleshooters = rejection.troubleshooters,
                ),
            ),
        )
    }

    override fun locationFailure(
        region: String,
        product: String,
        error: GeolocationError,
    ) {
        // No message is set here; the failure details are in the data built by
        // getFailureResponse.
        onResult(
            Result.Error(
                value = getFailureResponse(
                    error = error,
                    region = region,
                    product = product,
                ),
            ),
        )
    }

    override fun locationInProgress(region: String, product: String) {
        // Progress is reported through its own Result type, separate from Success and Error.
        onResult(
            Result.Progress(
                value = VelvetecResponse.Progress(
                    region = region,
                    product = product,
                ),
            ),
        )
    }
}
