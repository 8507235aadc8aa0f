package com.cylanix.android.awsdkutils.eventbus

/**
 * immutable class identifying future post events posted by future event
 * bus
 */
class FuturePost(
    val tag: String = ""
){
    /**
     * Prints only the tag. Equality stays by identity, as this is not a data class.
     */
    override fun toString(): String {
        return "FuturePost{" +
                "tag='" + tag + '\'' +
                '}'
    }
}
