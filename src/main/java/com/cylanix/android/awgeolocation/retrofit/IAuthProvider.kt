/*
 * Supplies client, auth and basic-auth tokens, and any of them may be null.
 */
package com.cylanix.android.awgeolocation.retrofit

interface IAuthProvider {

    fun clientToken(): String?
    fun authToken(): String?
    fun basicAuthToken(): String?

}
