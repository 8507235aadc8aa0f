package com.cylanix.android.awsdkutils.eventbus

/**
 * Used to create an instance of a class with a single generic param ([GenericBase])
 */
interface GenericFactory {
    /**
     * @param generic class for generics
     */
    fun <T : Any> make(generic: Class<T>): GenericBase<T>
}
