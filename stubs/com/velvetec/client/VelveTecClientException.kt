// Stand-in for the VelveTec client SDK's exceptions (not served by any registry). getInstance
// declares the two subclasses; they extend VelveTecClientException so callers catch them with it.
package com.velvetec.client

open class VelveTecClientException(val code: Error?, message: String?) : Exception(message)

class PermissionNotGrantedException(message: String?) :
    VelveTecClientException(Error.PERMISSIONS_NOT_GRANTED, message)

class DependenciesNotFoundException(message: String?) : VelveTecClientException(null, message)
