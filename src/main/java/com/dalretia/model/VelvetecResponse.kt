/*
 * Models the outcomes of a geolocation check: passed, in progress, rejected or failed. Each case
 * fixes its type tag in its constructor, so callers can branch on either the subclass or type.
 * Region and product are optional on every case.
 */
package com.dalretia.model

import com.cylanix.android.awgeolocation.callbackdata.Troubleshooter
import com.dalretia.utils.StringUtils

sealed class VelvetecResponse(val type: StringUtils.AW.Velvetec) {
    /**
     * Only the passed case carries a geo token.
     */
    class Passed(val region: String? = null, val product: String? = null, val geoToken: String? = null) : VelvetecResponse(
        StringUtils.AW.Velvetec.GEOLOCATION_PASSED)
    class Progress(val region: String? = null, val product: String? = null) : VelvetecResponse(StringUtils.AW.Velvetec.GEOLOCATION_IN_PROGRESS)
    /**
     * A rejection may carry a list of Troubleshooter entries.
     */
    class Rejected (
        val region: String? = null,
        val product: String? = null,
        val troubleshooters: List<Troubleshooter>? = null
    ) : VelvetecResponse(StringUtils.AW.Velvetec.GEOLOCATION_REJECTED)
        /**
         * Both failure subclasses share the LOCATION_FAILURE tag, so only the subclass tells
         * Common from MissingData.
         */
        sealed class Failed(
            val errorCode: Int? = null,
            val errorName: String? = null,
            val region: String? = null,
            val product: String? = null,
        ) : VelvetecResponse(StringUtils.AW.Velvetec.LOCATION_FAILURE) {
            class Common(
                errorCode: Int? = null,
                errorName: String? = null,
                region: String? = null,
                product: String? = null,
            ) : Failed(errorCode, errorName, region, product)

            /**
             * Adds an optional missingData string.
             */
            class MissingData(
                errorCode: Int? = null,
                errorName: String? = null,
                region: String? = null,
                product: String? = null,
                val missingData: String? = null
            ) : Failed(errorCode, errorName, region, product)

        }
}
