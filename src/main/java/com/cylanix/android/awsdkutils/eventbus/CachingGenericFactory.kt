/*
 * Memoizes the wrapped factory: the first make for a class calls the parent, and later calls
 * return that same instance under one lock.
 */
package com.cylanix.android.awsdkutils.eventbus

import java.util.HashMap

class CachingGenericFactory(private val parent: GenericFactory) : GenericFactory {
    private val cache = HashMap<Class<*>, GenericBase<*>>()

    override fun <T : Any> make(generic: Class<T>) = synchronized(cache) {
        cache.getOrPut(generic, { parent.make(generic) }) as GenericBase<T>
    }
}
