/*
 * Mutable holder of a type, payload, error flag and meta string.
 */
package com.dalretia.model

data class Model(var type: String? = null,
                  var payload: Payload? = Payload(),
                  var error: Boolean? = null,
                 var meta: String? = null
)
