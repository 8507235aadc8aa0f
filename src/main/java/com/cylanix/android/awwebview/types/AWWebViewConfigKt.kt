/*
 * Byte values that AWWebViewConfig writes and reads for each Boolean field in a Parcel.
 */
package com.cylanix.android.awwebview.types

/**
 * Reading tests equality with this value, so any other byte is read as false.
 */
internal const val BYTE_TRUE = 1.toByte()

internal const val BYTE_FALSE = 0.toByte()
