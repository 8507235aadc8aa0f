/*
 * Holds the qualifier name that binds the shared default key-value store.
 */
@file:JvmName("SdkModuleKt")

package com.cylanix.android.awgeolocation.di

internal const val DEFAULT_PREF = "default-shared-prefs"
