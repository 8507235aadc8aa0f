package com.cylanix.android.awgeolocation.api

/**
 * Maps an environment to the base URL for that environment's VelveTec API.
 * Instances of this class should _not_ include a trailing slash in their
 * URL
 */
sealed class Environment {
    /**
     * Base URL with no trailing slash; request paths are appended to it.
     */
    abstract val apiUrl: String


    // Environments
    object Prod : Environment() {
        override val apiUrl = "https://api.geo.example"
    }
    object QA : Environment() {
        override val apiUrl = "https://api.qa.geo.example"
    }
    object Dev : Environment() {
        override val apiUrl = "https://api.dev.geo.example"
    }
    object Cert : Environment() {
        override val apiUrl = "https://api.cert.geo.example"
    }
    class DevStack(val name:String) : Environment() {
        override val apiUrl = "http://devstack-$name-api.use1.dev.box.example"
    }
}
