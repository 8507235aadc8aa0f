package com.cylanix.android.awgeolocation.events

import com.velvetec.client.IVelveTecClient

/**
 * Data object for when location service is disabled
 *
 * @property serviceTypes the services types - can be null
 */
data class LocationDisabled(val serviceTypes: Set<IVelveTecClient.LocationServiceType>?)
