package com.cylanix.android.awwebview.tools

/**
 * Gives random numbers within fixed bounds.
 */
internal interface IRandomNumberFactory {
    fun get(): Int
}
