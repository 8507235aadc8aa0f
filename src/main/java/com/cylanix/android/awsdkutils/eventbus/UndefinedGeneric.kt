package com.cylanix.android.awsdkutils.eventbus

/**
 * Represents an unknown type T for classes or methods expecting a generic argument
 */
class UndefinedGeneric {
    /**
     * Gives the placeholder type a readable name wherever it is printed.
     */
    override fun toString(): String {
        return "an undefined generic type"
    }
}
