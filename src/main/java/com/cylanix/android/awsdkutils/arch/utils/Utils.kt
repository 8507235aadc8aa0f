/*
 * Answers API-level questions about the running device, and runs a lambda only when every one of
 * two to five nullable arguments is non-null.
 */
package com.cylanix.android.awsdkutils.arch.utils

import android.os.Build
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Each check is true on the named release and every later one; for example, hasOreo is true on API
 * 26 and on API 29.
 */
fun hasLollipop() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

fun hasMarshmallow() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

fun hasNougat() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

fun hasOreo() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun hasPie() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

fun hasAndroid10() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

@Throws(Exception::class)
fun setInternalStaticValue(clazz: Class<*>, fieldName: String, newValue: Any) {
    val f1 = clazz.getField(fieldName)
    f1.isAccessible = true
    val modifiersField = Field::class.java.getDeclaredField("modifiers")
    modifiersField.isAccessible = true
    modifiersField.setInt(f1, f1.modifiers.and(Modifier.FINAL.inv()))
    f1.set(null, newValue)
}

/**
 * Inline, so func may return from the caller; inside func the arguments have non-null types, and
 * if either is null nothing runs and no error is raised.
 */
inline fun <A, B> ifNoNulls(
    first: A?,
    second: B?,
    func: (A, B) -> Unit
) {
    if (first != null && second != null) {
        func.invoke(first, second)
    }
}

/**
 * Same contract for three values; the null checks short-circuit left to right.
 */
inline fun <A, B, C> ifNoNulls(
    first: A?,
    second: B?,
    third: C?,
    func: (A, B, C) -> Unit
) {
    if (first != null && second != null && third != null) {
        func.invoke(first, second, third)
    }
}

inline fun <A, B, C, D> ifNoNulls(
    first: A?,
    second: B?,
    third: C?,
    fourth: D?,
    func: (A, B, C, D) -> Unit
) {
    if (first != null && second != null && third != null && fourth != null) {
        func.invoke(first, second, third, fourth)
    }
}

inline fun <A, B, C, D, E> ifNoNulls(
    first: A?,
    second: B?,
    third: C?,
    fourth: D?,
    fifth: E?,
    func: (A, B, C, D, E) -> Unit
) {
    if (first != null && second != null && third != null && fourth != null && fifth != null) {
        func.invoke(first, second, third, fourth, fifth)
    }
}
