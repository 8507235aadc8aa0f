// Local HTTPS host for the stand-in servers (the geolocation API, the account session API): the
// outside servers the code calls can't be had here. The build (pom.xml, tools/local-tls.sh) maps
// the code's host names (stubs/localserver/hosts) to a loopback address of this machine in
// target/stub-hosts, and makes a self-signed certificate for them in target/stub-tls.p12; the JVM
// gets both through -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore (surefire's argLine).
package localserver

import com.sun.net.httpserver.HttpHandler
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.FileInputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

object LocalServer {
    private val handlers = LinkedHashMap<String, HttpHandler>()
    private var server: HttpsServer? = null

    /** Serves requests whose path starts with [path]; may be called before or after [start]. */
    @Synchronized
    fun handle(path: String, handler: HttpHandler) {
        handlers[path] = handler
        server?.createContext(path, handler)
    }

    /** Starts serving on port 443 of the address the code's hosts resolve to; once per JVM. */
    @Synchronized
    fun start() {
        if (server != null) return
        val store = System.getProperty("javax.net.ssl.trustStore")
        val password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray()
        val keys = KeyStore.getInstance("PKCS12").apply { FileInputStream(store).use { load(it, password) } }
        val ssl = SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(keys, password) }.keyManagers, null, null)
        }
        val address = InetAddress.getByName("api.geo.example")
        server = HttpsServer.create(InetSocketAddress(address, 443), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            handlers.forEach { (path, handler) -> createContext(path, handler) }
            start()
        }
    }
}
