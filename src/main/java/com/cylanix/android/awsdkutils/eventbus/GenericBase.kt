package com.cylanix.android.awsdkutils.eventbus

/**
 * Base of events and subscribers with a single generic parameter, kept at run time as [clazz].
 */
open class GenericBase<T>(val clazz: Class<T>) {
    override fun equals(other: Any?): Boolean =
        other is GenericBase<*> && other.javaClass == javaClass && other.clazz == clazz

    override fun hashCode(): Int = 31 * javaClass.hashCode() + clazz.hashCode()
}
