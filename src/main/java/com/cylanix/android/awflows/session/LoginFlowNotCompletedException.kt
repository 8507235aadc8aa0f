/*
 * Singleton error that fails a pending session when the login flow ends without producing one.
 */
package com.cylanix.android.awflows.session

object LoginFlowNotCompletedException : Exception("Login flow ended before completion.")
