/*
 * Copies a flows SessionData into a GeolocationSession, renaming authToken to userAuthToken.
 */
package com.dalretia.services

import com.cylanix.android.awflows.model.SessionData
import com.cylanix.android.awgeolocation.session.GeolocationSession

fun SessionData.toGeoSession() = GeolocationSession(
    userId = userId,
    userAuthToken = authToken,
    sessionId = sessionId,
)
