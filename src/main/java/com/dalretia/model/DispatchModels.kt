package com.dalretia.model

import com.cylanix.android.awgeolocation.callbackdata.GeolocationError

/** The chat's state as the page gets it: its type only. */
fun buildDispatchModel(salesForce: SalesForce) = Model(type = salesForce.type.name)

/** The geolocation outcome as the page gets it: its type and the values of its kind. */
fun VelvetecResponse.buildDispatchModel(): Model {
    val payload = when (this) {
        is VelvetecResponse.Passed -> Payload(region = region, product = product, geoToken = geoToken)
        is VelvetecResponse.Progress -> Payload(region = region, product = product)
        is VelvetecResponse.Rejected -> Payload(region = region, product = product, troubleshooters = troubleshooters)
        is VelvetecResponse.Failed.MissingData -> Payload(
            region = region, product = product, errorCode = errorCode, errorName = errorName, missingData = missingData
        )
        is VelvetecResponse.Failed.Common -> Payload(
            region = region, product = product, errorCode = errorCode, errorName = errorName
        )
    }
    return Model(type = type.name, payload = payload)
}

/** A geolocation error as a failure response; missing data keeps the name of what is missing. */
fun getFailureResponse(error: GeolocationError, region: String?, product: String?): VelvetecResponse =
    when (error) {
        is GeolocationError.MissingData -> VelvetecResponse.Failed.MissingData(
            errorCode = error.code,
            errorName = error::class.simpleName,
            region = region,
            product = product,
            missingData = error.data,
        )
        else -> VelvetecResponse.Failed.Common(
            errorCode = error.code,
            errorName = error::class.simpleName,
            region = region,
            product = product,
        )
    }
