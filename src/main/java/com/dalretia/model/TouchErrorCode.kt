/*
 * Wraps an integer error code in a data class, giving value-based equality.
 */
package com.dalretia.model

data class TouchErrorCode(val errorCode : Int)
