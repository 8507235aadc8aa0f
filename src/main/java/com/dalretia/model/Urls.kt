/*
 * Holds three immutable strings named tvg, nj and pa.
 */
package com.dalretia.model

class Urls(
    val tvg: String,
    val nj: String,
    val pa: String
)
