// Stand-in for the geolocation API server (api.geo.example and its qa/dev/cert hosts), which can't be
// had here; served by LocalServer. Its licence endpoint, a licence server, always refuses: it issues
// no VelveTec licence. It decides from the geopacket's location whether the device is inside the
// region it claims (a bounding box per region) and answers with an unsigned JWT, keeps JWTs stored
// for other products, and tells the caller its address. Every answer is computed from the request.
package localserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID

object GeolocationApi {
    /** How long a passed geolocation lasts. */
    @Volatile var geolocateInSeconds = 600

    /** Regions it serves: latitude and longitude bounds. */
    val regions = mapOf(
        "NJ" to doubleArrayOf(38.92, 41.36, -75.56, -73.89),
        "PA" to doubleArrayOf(39.72, 42.27, -80.52, -74.69),
        "NY" to doubleArrayOf(40.49, 45.02, -79.76, -71.85),
        "IN" to doubleArrayOf(37.77, 41.76, -88.10, -84.78),
        "CO" to doubleArrayOf(36.99, 41.00, -109.06, -102.04),
        "MI" to doubleArrayOf(41.69, 48.31, -90.42, -82.12),
    )
    private val products = setOf("SB", "CASINO", "DFS", "RACING", "SG")
    private val base64 = Base64.getUrlEncoder().withoutPadding()

    /** JWTs stored with velvetec/jwt/store, by region and product. */
    val storedJwts = java.util.concurrent.ConcurrentHashMap<String, String>()

    fun register() {
        LocalServer.handle("/velvetec/license/") { answer(it) { licence(it) } }
        LocalServer.handle("/velvetec/submit") { answer(it) { submit(it) } }
        LocalServer.handle("/velvetec/jwt/store") { answer(it) { store(it) } }
        LocalServer.handle("/client/connection-info") { answer(it) { info(it) } }
    }

    private class Refusal(val status: Int, val code: String, message: String) : Exception(message)

    private fun answer(exchange: HttpExchange, handler: (HttpExchange) -> JsonObject) {
        val (status, body) = try {
            checkAuth(exchange)
            200 to handler(exchange)
        } catch (e: Refusal) {
            if (e.status == 401) exchange.responseHeaders.add("WWW-Authenticate", e.code)
            e.status to JsonObject().apply {
                add("errors", JsonArray().apply {
                    add(JsonObject().apply { addProperty("error_code", e.code); addProperty("error_message", e.message) })
                })
            }
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** The client token comes as Basic credentials, the user token as X-Auth-Token (not on connection-info). */
    private fun checkAuth(exchange: HttpExchange) {
        val basic = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Basic ")
        val client = basic?.let { runCatching { String(Base64.getDecoder().decode(it)) }.getOrNull() }
        if (client.isNullOrBlank() || client.substringBefore(':').isBlank()) {
            throw Refusal(401, "Basic realm=\"geolocation\"", "Client token missing")
        }
        if (exchange.requestURI.path.startsWith("/velvetec/") &&
            exchange.requestHeaders.getFirst("X-Auth-Token").isNullOrBlank()) {
            throw Refusal(401, "FDToken realm=\"geolocation\"", "User token missing")
        }
    }

    private fun body(exchange: HttpExchange): JsonObject = try {
        JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject
    } catch (e: Exception) {
        throw Refusal(422, "SB.1", "Request body is not readable")
    }

    private fun checkRegion(region: String?, product: String?) {
        if (region?.uppercase() !in regions) throw Refusal(404, "SB.2", "Region $region is not supported")
        if (product !in products) throw Refusal(404, "SB.2", "Product $product is not supported")
    }

    private fun decodeJson(part: String?): JsonObject? =
        runCatching { JsonParser.parseString(String(Base64.getUrlDecoder().decode(part))).asJsonObject }.getOrNull()

    /** The licence server: refuses every fetch (GET) and refresh (POST); no licence is issued here. */
    private fun licence(exchange: HttpExchange): JsonObject =
        throw Refusal(403, "SB.4", "No licence is issued for ${exchange.requestURI.path.removePrefix("/velvetec/license/")}")

    /** Decides from the geopacket's location whether the device is inside the claimed region. */
    private fun submit(exchange: HttpExchange): JsonObject {
        val request = body(exchange)
        val region = request.get("state")?.asString?.uppercase()
        val product = request.get("product")?.asString
        checkRegion(region, product)
        val packet = decodeJson(request.get("geopacket")?.asString)
            ?: throw Refusal(422, "SB.3", "Geopacket could not be decrypted")
        val latitude = packet.get("latitude")?.asDouble ?: throw Refusal(422, "SB.3", "Geopacket has no location")
        val longitude = packet.get("longitude").asDouble
        val box = regions.getValue(region!!)
        val inside = latitude in box[0]..box[1] && longitude in box[2]..box[3]
        val payload = JsonObject().apply {
            addProperty("gc_transaction_id", UUID.randomUUID().toString())
            addProperty("result", inside)
            addProperty("expires", Instant.now().plusSeconds(geolocateInSeconds.toLong()).truncatedTo(ChronoUnit.SECONDS).toString())
            addProperty("geolocate_in", geolocateInSeconds)
            addProperty("state", region)
            addProperty("product", product)
            addProperty("session_id", packet.get("session_id")?.takeIf { it.isJsonPrimitive }?.asString)
            if (!inside) {
                addProperty("error_message", "You are not within $region.")
                add("troubleshooter", JsonArray().apply {
                    add(JsonObject().apply {
                        addProperty("message", "Your location ($latitude, $longitude) is outside $region.")
                        addProperty("rule", "boundary")
                        addProperty("retry", true)
                    })
                })
            }
        }
        return check(jwt(payload), exchange)
    }

    /** Keeps a JWT for another product that lists this product, and answers with it. */
    private fun store(exchange: HttpExchange): JsonObject {
        val request = body(exchange)
        val region = request.get("state")?.asString?.uppercase()
        val product = request.get("product")?.asString
        val token = request.get("jwt")?.asString
        val payload = decodeJson(token?.split('.')?.getOrNull(1))
            ?: throw Refusal(422, "SB.3", "JWT could not be read")
        val allowed = (payload.getAsJsonArray("products")?.map { it.asString } ?: emptyList()) + payload.get("product")?.asString
        if (payload.get("state")?.asString != region || product !in allowed) {
            throw Refusal(422, "SB.2", "JWT is not valid for $region/$product")
        }
        storedJwts["$region/$product"] = token!!
        return check(token, exchange)
    }

    private fun info(exchange: HttpExchange) =
        JsonObject().apply { addProperty("ip_address", exchange.remoteAddress.address.hostAddress) }

    private fun jwt(payload: JsonObject): String {
        val header = """{"alg":"none","typ":"JWT"}"""
        return base64.encodeToString(header.toByteArray()) + "." +
            base64.encodeToString(Gson().toJson(payload).toByteArray()) + "."
    }

    private fun check(token: String, exchange: HttpExchange) = JsonObject().apply {
        add("geolocation_check", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("geolocation_token", token)
                addProperty("ip_address", exchange.remoteAddress.address.hostAddress)
            })
        })
    }
}
