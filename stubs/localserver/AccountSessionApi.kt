// Stand-in for the account session API (api.platform.example and its qa/dev/cert variants), served
// on LocalServer: the account site's login hands out sessions (unsigned JWTs whose payload carries
// crt and exp, in seconds), and POST /sessions/refresh swaps a login token it issued for a fresh
// session and the user. Any other login token, or a call without Basic client credentials, is refused.
package localserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.Base64
import java.util.UUID

object AccountSessionApi {
    /** The refresh call's path (ISessionApi.refreshSession). */
    const val REFRESH_PATH = "/sessions/refresh"

    /** How long an auth token and a login token last. */
    private const val AUTH_TOKEN_SECONDS = 3600L
    private const val LOGIN_TOKEN_SECONDS = 30L * 24 * 3600
    private val gson = Gson()

    /** Login tokens that are still good, with the user each belongs to. */
    private val loginTokens = HashMap<String, String>()

    class IssuedSession(val authToken: String, val loginToken: String, val sessionId: String, val userId: String)

    /** Registers the handler and starts the local server. */
    fun start() {
        LocalServer.handle(REFRESH_PATH) { exchange ->
            try {
                refresh(exchange)
            } finally {
                exchange.close()
            }
        }
        LocalServer.start()
    }

    /** The account site's login for [userId]: a new session, whose login token refresh accepts. */
    @Synchronized
    fun login(userId: String): IssuedSession {
        val now = System.currentTimeMillis() / 1000
        val loginToken = jwt(userId, now, now + LOGIN_TOKEN_SECONDS)
        loginTokens[loginToken] = userId
        return IssuedSession(jwt(userId, now, now + AUTH_TOKEN_SECONDS), loginToken, UUID.randomUUID().toString(), userId)
    }

    private fun refresh(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") return reply(exchange, 405, error("POST only"))
        if (exchange.requestHeaders.getFirst("Authorization")?.startsWith("Basic ") != true) {
            return reply(exchange, 401, error("client credentials missing"))
        }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val loginToken = runCatching { gson.fromJson(body, JsonObject::class.java)?.get("login_token")?.asString }.getOrNull()
        // A login token is good for one refresh: it is swapped for the new session's.
        val session = synchronized(this) { loginToken?.let { loginTokens.remove(it) }?.let { login(it) } }
            ?: return reply(exchange, 401, error("unknown login token"))
        val document = JsonObject().apply {
            add("sessions", gson.toJsonTree(listOf(mapOf(
                "id" to session.authToken, "login_token" to session.loginToken, "session_id" to session.sessionId))))
            add("users", gson.toJsonTree(listOf(mapOf("userId" to session.userId))))
        }
        reply(exchange, 200, document)
    }

    private fun jwt(userId: String, createdSeconds: Long, expiresSeconds: Long): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray())
        val payload = JsonObject().apply {
            addProperty("sub", userId)
            addProperty("crt", createdSeconds)
            addProperty("exp", expiresSeconds)
            addProperty("jti", UUID.randomUUID().toString())
        }
        return "$header.${encoder.encodeToString(payload.toString().toByteArray())}."
    }

    private fun error(message: String) = JsonObject().apply { addProperty("error", message) }

    private fun reply(exchange: HttpExchange, status: Int, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.set("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }
}
