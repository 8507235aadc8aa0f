package com.cylanix.android.awsdkutils.eventbus

/**
 * @param arg1 Class of the arg of a subscriber method
 * @param genericType optional parameter providing generic information of the subscriber. If the event
 * supplied is not [GenericBase] parameter ignored, otherwise generic information loaded from
 * [GenericBase.clazz]
 */
internal data class FDType(val arg1: Class<*>, val genericType: Class<*>?) {
    /**
     * Keys on the instance's runtime class, with no generic part.
     */
    constructor(arg1: Any) : this(arg1::class.java, null)
    constructor(arg1: Class<*>) : this(arg1, null)
}
