/*
 * Wraps a successfully received, non-null response body and its request tag as an event, with
 * value equality over body, tag and the base type.
 */
package com.cylanix.android.awgeolocation.retrofit

import com.cylanix.android.awsdkutils.eventbus.GenericBase

class OnSuccessfulResponse<T : Any>(
    val body: T,
    override val requestTag: Any? = null,
    clazz: Class<T>
    ) : GenericBase<T>(clazz), TagProvider {

    override fun toString(): String {
        return "OnSuccessfulResponse<${clazz.simpleName}>(body=$body, requestTag=$requestTag)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as OnSuccessfulResponse<*>

        // Body comparison uses the body type's own equals, so body classes that do not override it
        // compare by identity.
        if (body != other.body) return false
        if (requestTag != other.requestTag) return false
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + (requestTag?.hashCode() ?: 0)
        result = 31 * result + super.hashCode()
        return result
    }
}
