/*
 * Builds the reflection data the bus uses to match events to subscriber methods. eventIdentifier
 * gives an event's lookup key. subscribedMethods turns a subscriber's Subscribe-annotated public
 * methods into MethodMetaData keyed the same way, and getGenericType picks each method's generic
 * part. Results are cached in Cache.clazzToMethods per subscriber key.
 */
package com.cylanix.android.awsdkutils.eventbus

import java.lang.reflect.Method

/**
 * An annotation genericClass wins. Otherwise a GenericBase subscriber gives its clazz for any
 * parameter type, since Object accepts every class. A bare GenericBase parameter with no generic
 * info throws, and anything else has none.
 */
internal fun getGenericType(subscriber: Any, arg1 : Class<*>, annotation: Subscribe,
                   method: Method) : Class<*>? {
    return if (annotation.genericClass != UndefinedGeneric::class) {
        annotation.genericClass.java
    }else if(GenericBase::class.java.isAssignableFrom(arg1) && subscriber is GenericBase<*>) {
        subscriber.clazz
    }else if(Any::class.java.isAssignableFrom(arg1) && subscriber is GenericBase<*>) {
        subscriber.clazz
    }else if(GenericBase::class.java == arg1) {
        throw IllegalArgumentException("Trying to receive generic event on method " +
                method.name + " but subscriber does not provide generic information")
    }else null
}

internal fun Any.eventIdentifier() : FDType {
    return if(this is GenericBase<*>) {
        val superClazz = javaClass.superclass
        // A subclass of Foo, where Foo extends GenericBase, such as object : Foo<X>(), is keyed as
        // FDType(Foo, clazz).
        FDType(if(superClazz == GenericBase::class.java) {
            javaClass
        }else superClazz, clazz)
    }else FDType(this)
}

/**
 * extracts data used by bus for each method subscribed to an event
 */
internal fun Any.subscribedMethods() : List<MethodMetaData> {
    // Uses the subscriber's own class, not its superclass as eventIdentifier would.
    val identity = if(this is GenericBase<*>) FDType(javaClass, clazz) else eventIdentifier()
    // Metadata is computed once per subscriber class and reused. Generic subscribers with
    // different clazz get separate entries.
    if(!Cache.clazzToMethods.containsKey(identity)) {
        val methods = javaClass.methods.filter { method -> method.isAnnotationPresent(
            Subscribe::class.java) }
        val methodMetaData = methods.map { method ->
            val annotation = method.getAnnotation(Subscribe::class.java)!!
            val params = method.parameterTypes
            method.isAccessible = true
            // Needs at least one parameter, and only the first is used.
            val arg = params[0]
            val generic = getGenericType(this, arg, annotation, method)
            var genericArg: Class<*>? = generic
            // An Any parameter with generic X becomes FDType(X, null). A GenericBase parameter
            // keeps FDType(arg, X), and other types become FDType(arg, null).
            val rpcParam = if(arg == Any::class.java && generic != null) {
                genericArg = null
                generic
            }else if(GenericBase::class.java.isAssignableFrom(arg)) {
                arg
            }else {
                genericArg = null
                arg
            }
            MethodMetaData({ subScriber: Any, param: Any -> method.invoke(subScriber, param) },
                FDType(rpcParam, genericArg),
                annotation.thread)
        }.toList()
        Cache.clazzToMethods[identity] = methodMetaData
    }
    // Present, because it was written above when missing.
    return Cache.clazzToMethods[identity]!!
}
