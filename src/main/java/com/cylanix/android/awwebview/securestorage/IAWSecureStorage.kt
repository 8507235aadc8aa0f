package com.cylanix.android.awwebview.securestorage

/**
 * Credentials are kept as raw bytes per namespace. Callers pass the same namespace to read, check
 * and remove what they stored.
 */
interface IAWSecureStorage {
    /**
     * Retrieves credentials as a byte array.
     *
     * @param nameSpace Reverse domain style name space. ex) "com.mycompany.myapp"
     * @return Stored credentials, or null if it does not exist.
     */
    fun getCredentials(nameSpace: String): ByteArray?

    /**
     * Stores credentials.
     *
     * @param credentials could contain authentication tokens, session information, or serializable account metadata that
     * should be stored securely in a device-accessible location.
     *
     * @param nameSpace Reverse domain style name space. ex) "com.mycompany.myapp"
     * @return True when credentials are successfully stored.
     */
    fun storeCredentials(credentials: ByteArray, nameSpace: String): Boolean

    /**
     * Checks for stored credentials for the given name space.
     *
     * @param nameSpace Reverse domain style name space. ex) "com.mycompany.myapp"
     * @return True if there are credentials stored with the given name space, false otherwise.
     */
    fun hasCredentials(nameSpace: String): Boolean

    /**
     * Removes credentials for the given name space.
     *
     * @param nameSpace Reverse domain style name space. ex) "com.mycompany.myapp"
     * @return True when credentials are successfully removed.
     */
    fun removeCredentials(nameSpace: String): Boolean
}
