/*
 * Holds the current region as a nullable string that callers can read and write.
 */
package com.cylanix.android.awgeolocation.store

interface IRegionStore {
    var region: String?
}
