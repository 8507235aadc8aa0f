package com.cylanix.android.awsdkutils.arch.utils

/**
 * Four values together, like [Triple] with one more.
 */
data class QuadTuple<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)
