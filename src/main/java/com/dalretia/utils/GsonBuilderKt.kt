/*
 * JSON extensions over the shared Gson. fromJson passes only T's raw class, so type arguments are
 * lost.
 */
@file:JvmName("GsonBuilderKt")

package com.dalretia.utils

inline fun <reified T> String.fromJson(): T = GsonBuilder.getInstance().fromJson(this, T::class.java)

fun <T : Any> T.toJson(): String =
    GsonBuilder.getInstance().toJson(this)
