package com.cylanix.android.awgeolocation.callbackdata

import com.cylanix.android.awgeolocation.events.VelveTecFailure
import com.cylanix.android.awgeolocation.events.GeolocationAPIError
import com.cylanix.android.awgeolocation.utils.GeoUtilsAuthStatus

/**
 * Sealed class representing errors in the Geolocation KMP
 *
 * [GeolocationError] instances include these kinds:
 *  - API Errors in form of [Api]
 *  - Threshold Errors in form of [ThresholdLimit]
 *  - VelveTec Errors in form of [VelveTec]
 *  - Permission Error in form of [LocationPermissions]
 *  - Location Error in form of [LocationRequest]
 *
 * @see Api
 * @see ThresholdLimit
 * @see VelveTec
 * @see LocationPermissions
 *
 * @property code is the error code representing the error
 */
sealed class GeolocationError(val code: Int) {

    /**
     * Api error types which result from
     * the API failure
     *
     * @property error is an [GeolocationAPIError]
     * @property code is the API mapped error code
     */
    data class Api(val error: GeolocationAPIError) : GeolocationError(
        when (error.authStatus) {
            /**
             * Every status must be listed because this when has no else branch, so a new status
             * will not compile until it is mapped here. A null status counts as authorized. Code
             * 700 matches LocationRequest, and 703 matches MissingData, so the code alone does not
             * identify the subtype.
             */
            null, GeoUtilsAuthStatus.AUTHORIZED -> 700
            GeoUtilsAuthStatus.CLIENT_TOKEN_INVALID -> 704
            GeoUtilsAuthStatus.USER_TOKEN_INVALID -> 714
            GeoUtilsAuthStatus.UNAUTHORIZED -> 703
        }
    )

    /**
     * Threshold limit errors
     *
     * @property limit is the reason why the error was thrown
     * @property code is the mapped error code
     */
    class ThresholdLimit(val limit: String) : GeolocationError(713) {

        // This is not a data class, so two instances with equal limits are not equal. toString is
        // written by hand because of that.
        override fun toString(): String = "ThresholdLimit(limit='$limit')"
    }

    /**
     * Thrown when required data is missing
     *
     * @property data names the missing data
     * @property code is the mapped error Code
     */
    data class MissingData(val data: String): GeolocationError(703)

    /**
     * Thrown when user doesn't consent to device location due to location being disabled for the
     * app
     *
     * @property code is the mapped error Code
     */
    object LocationPermissions: GeolocationError(701)

    /**
     * Thrown when there's an error from device location services
     *
     * @property code is the mapped error Code
     */
    object NoLocationServices: GeolocationError(702)

    /**
     * Thrown when there's an error encountered when the geolocation library is attempting to refresh
     * located server-sent license information.
     *
     * @property code is the mapped error Code
     */
    object ServerSentExpiredLicense: GeolocationError(715)

    /**
     * Thrown when there's an error encountered when the geolocation library is attempting to set
     * license information for the VelveTec Location SDK
     *
     * @property code is the mapped error Code
     */
    object SettingLicense: GeolocationError(705)

    /**
     * Thrown when there's an error from getting device location
     *
     * @property code is the mapped error Code
     */
    object LocationRequest: GeolocationError(700)

    /**
     * Thrown when there's an error from geolocation is already being attempted
     *
     * @property code is the mapped error Code
     */
    object InProgress: GeolocationError(0)

    /**
     * Error types which result from fetching license information from Geolocation Server
     *
     * @property error is the [GeolocationAPIError]
     * @property code is the mapped error code
     */
    class FetchLicense(val error: com.cylanix.android.awgeolocation.events.GeolocationAPIError?): GeolocationError(707) {

        /**
         * Equality is by identity, as with the other error-wrapping subtypes below, and the
         * wrapped error may be null.
         */
        override fun toString(): String = "FetchLicense(error=$error)"
    }

    /**
     * Error types which result from fetching license information from Geolocation Server
     * when there's no retry policy
     *
     * @property error is the [GeolocationAPIError]
     * @property code is the mapped error code
     */
    class FetchLicenseWithoutRetry(val error: com.cylanix.android.awgeolocation.events.GeolocationAPIError?): GeolocationError(706) {

        /**
         * Each WithoutRetry variant has the code one below its retrying partner: 706/707, 708/709
         * and 710/711.
         */
        override fun toString(): String = "FetchLicenseWithoutRetry(error=$error)"
    }

    /**
     * Error types which result from refreshing license information for Geolocation data capture
     *
     * @property error is the [GeolocationAPIError]
     * @property code is the mapped error code
     */
    class RefreshLicense(val error: com.cylanix.android.awgeolocation.events.GeolocationAPIError?): GeolocationError(709) {

        override fun toString(): String = "RefreshLicense(error=$error)"
    }

    /**
     * Error types which result from refreshing license information for Geolocation data capture
     * but from internal error
     *
     * @property error is the [GeolocationAPIError]
     * @property code is the mapped error code
     */
    class RefreshLicenseWithoutRetry(val error: com.cylanix.android.awgeolocation.events.GeolocationAPIError?): GeolocationError(708) {

        override fun toString(): String = "RefreshLicenseWithoutRetry(error=$error)"

    }

    /**
     * Error types which result after submitting data to Geolocation
     *
     * @property error is the [GeolocationAPIError]
     * @property code is the mapped error code
     */
    class Submit(val error: com.cylanix.android.awgeolocation.events.GeolocationAPIError?): GeolocationError(711) {

        override fun toString(): String = "Submit(error=$error)"
    }

    /**
     * Error types which result after submitting data to Geolocation
     * but from internal error
     *
     * @property error is the [GeolocationAPIError]
     * @property code is the mapped error code
     */
    class SubmitWithoutRetry(val error: com.cylanix.android.awgeolocation.events.GeolocationAPIError?) : GeolocationError(710) {

        override fun toString(): String = "SubmitWithoutRetry(error=$error)"
    }

    /**
     * VelveTec proprietary errors
     *
     * @property error is the [VelveTecFailure]
     * @property code is the mapped SDK error code which was specific to this proprietary error
     */
    class VelveTec(val error: VelveTecFailure): GeolocationError(error.error?.code ?: 600) {

        /**
         * The code comes from the nested failure's code, or 600 when that is null. Unlike the
         * other subtypes it is not fixed and may equal another subtype's code.
         */
        override fun toString(): String = "VelveTec(error=$error)"
    }
}
