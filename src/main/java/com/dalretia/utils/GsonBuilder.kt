/*
 * Holds one Gson instance, built on the first getInstance call and shared by every later caller.
 */
package com.dalretia.utils

import com.google.gson.Gson

object GsonBuilder {
    private val gson: Gson by lazy { Gson() }

    fun getInstance(): Gson = gson
}
