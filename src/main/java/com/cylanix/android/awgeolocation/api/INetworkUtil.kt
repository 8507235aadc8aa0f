package com.cylanix.android.awgeolocation.api

/**
 * Network status abstraction. It's best to have a field that updates
 * synchronously on request as it is possible that the values can get out
 * of sync otherwise.
 *
 * There is no way to be completely in sync, though.
 */
interface INetworkUtil {
    /**
     * Read it when it is needed, because two reads can return different values.
     */
    val isOnline: Boolean
}
