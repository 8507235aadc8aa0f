package com.cylanix.android.awwebview.tools

import android.os.Build

/**
 * Default implementation of the [IDeviceWrapper] tool.
 */
internal class DeviceWrapper: IDeviceWrapper {
    override fun getManufacturer() = Build.MANUFACTURER

    /**
     * Returns the API level of the running OS, for example 33.
     */
    override fun getVersion() = Build.VERSION.SDK_INT
}
