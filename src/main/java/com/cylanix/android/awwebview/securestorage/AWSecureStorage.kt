/*
 * Stores, reads and removes credentials by forwarding each call to the secure storage provider.
 * The storage key is the name space with a fixed suffix appended, so each name space has one key.
 */
package com.cylanix.android.awwebview.securestorage

import com.cylanix.android.awencryption.ISecureStorageProvider

class AWSecureStorage(private val secureStorageProvider: ISecureStorageProvider) : IAWSecureStorage {

    override fun getCredentials(nameSpace: String) = secureStorageProvider.retrieve(getCredentialsKey(nameSpace))

    override fun storeCredentials(credentials: ByteArray, nameSpace: String) = secureStorageProvider.store(getCredentialsKey(nameSpace), credentials)

    /**
     * Existence is checked by retrieving the stored value, so this reads the credentials just as
     * getCredentials does.
     */
    override fun hasCredentials(nameSpace: String) = secureStorageProvider.retrieve(getCredentialsKey(nameSpace)) != null

    override fun removeCredentials(nameSpace: String) = secureStorageProvider.remove(getCredentialsKey(nameSpace))

    fun getCredentialsKey(nameSpace: String) = "${nameSpace}MYg7U4mXjE8RvYyzjGktUZ6Mws8eNcuV"
}
