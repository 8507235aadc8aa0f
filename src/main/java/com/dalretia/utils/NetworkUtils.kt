/*
 * Decides whether a host is reachable. The name is stripped of scheme and trailing slash, then
 * tried with InetAddress.isReachable and, only if that fails, a TCP connect to port 80. Each check
 * can block for up to two seconds plus name lookup, so calls belong off Android's main thread.
 */
package com.dalretia.utils

import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NetworkUtils : KoinComponent {
    private val log: Logger by inject()

    fun isHostAvailable(host: String): Boolean {
        val cleanHostName = host.removePrefix("https://").removePrefix("http://").removeSuffix("/")
        log.d("Checking connection on $cleanHostName")
        return (pingCheckByInetAddressIsReachable(cleanHostName) || pingCheckByCrunchifyIsReachable(cleanHostName))
    }

    companion object {
        private const val REACHABLE_ADDRESS_TIMEOUT = 2000
        private const val SOCKET_CONNECT_TIMEOUT = 2000
        private const val SOCKET_PORT = 80
    }

    private fun pingCheckByInetAddressIsReachable(host: String) = try {
        val inet = InetAddress.getByName(host)
        inet.isReachable(REACHABLE_ADDRESS_TIMEOUT).apply {
            if (!this) log.d("Overloaded isReachable: ping failed for host: $host")
        }
    } catch (e: IOException) {
        log.e("Unable to check connectivity by InetAddress: $e")
        false
    }

    private fun pingCheckByCrunchifyIsReachable(host: String): Boolean {
        val socket = Socket()
        return try {
            val hostText = InetSocketAddress(host, SOCKET_PORT)
            socket.connect(hostText, SOCKET_CONNECT_TIMEOUT)
            true
        } catch (e: IOException) {
            log.e("Overloaded isReachable: Error socket: $e")
            false
        } finally {
            // Runs on success and on failure, so the socket is closed in every case.
            socket.close()
        }
    }
}
