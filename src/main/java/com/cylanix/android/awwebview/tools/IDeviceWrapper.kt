package com.cylanix.android.awwebview.tools

/**
 * Provides access to device details.
 */
interface IDeviceWrapper {
    /**
     * Another implementation can supply fixed device values instead of Build.
     */
    fun getManufacturer(): String
    fun getVersion(): Int
}
