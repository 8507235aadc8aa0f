package com.cylanix.android.awencryption

import android.os.Build

/**
 * isMarshmallow checks if the device is running Android 6.0 or greater
 */
fun isMarshmallow(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

/**
 * isNougat checks if the device is running Android 7.0 or greater
 */
fun isNougat(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
