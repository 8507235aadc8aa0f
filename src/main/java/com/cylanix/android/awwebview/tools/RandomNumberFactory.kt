package com.cylanix.android.awwebview.tools

import kotlin.random.Random

/**
 * Gives a random number from [min] to [max], both included.
 */
internal class RandomNumberFactory(private val min: Int, private val max: Int) : IRandomNumberFactory {
    override fun get(): Int = Random.nextInt(min, max + 1)
}
