/*
 * Singleton error that fails a session request made while no config is stored.
 */
package com.cylanix.android.awflows.session

object ConfigNotSetException : Exception("Unable to access FlowsConfig before it has been set.")
