/*
 * Replacement for the SDK's backend, which cannot be reached from here (not the real server): a
 * small HTTP server on this machine. GET api/v2/sdk/init answers, for the app named by the
 * Daro-App-Key header, from a data file of apps: its ad units, each with an sdkKey in the `du`
 * ad-unit key format made from the unit's mediation ids and the app key, its fee rate and its
 * mediation weights; an unknown app key gets 401. POST api/v2/analytics/events keeps the events it
 * receives, and GET on the same path lists them. Run: main(dataFile, port).
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.experimental.xor
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

@Serializable
data class AdUnitData(
    val daroAdUnitId: String,
    val type: String,
    /** The mediation the unit's key is flagged with: "daro" (AdMob) or "darom" (AppLovin MAX). */
    val mediation: String,
    val adMobAdUnitId: String = "",
    val appLovinAdUnitId: String = "",
    val adUnitSeqId: Long = 0,
    val refreshInterval: Int? = null,
    val displayConfig: JsonObject? = null,
)

@Serializable
data class AppData(
    val appKey: String,
    val feeRate: Float = 0.2f,
    val mediationWeights: Map<String, Double> = emptyMap(),
    val adUnits: List<AdUnitData> = emptyList(),
)

@Serializable
data class AppsData(val apps: List<AppData>)

class ReplacementServer(apps: List<AppData>, port: Int = 0) {
    private val appsByKey = apps.associateBy { it.appKey }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The events received, in order, each with the app key it came under. */
    val events = CopyOnWriteArrayList<Pair<String, JsonObject>>()

    /** While true, event uploads are refused with 503, as a server that is down for a moment. */
    @Volatile
    var refuseEvents = false

    /** How many event uploads were refused. */
    val refusedUploads = AtomicInteger()

    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    init {
        server.createContext("/api/v2/sdk/init") { exchange -> exchange.use { init(it) } }
        server.createContext("/api/v2/analytics/events") { exchange -> exchange.use { analytics(it) } }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun init(exchange: HttpExchange) {
        val app = appsByKey[exchange.requestHeaders.getFirst("Daro-App-Key")]
            ?: return exchange.reply(401, buildJsonObject { put("message", "Unknown app key") })
        exchange.reply(200, buildJsonObject {
            putJsonArray("adUnits") {
                app.adUnits.forEach { unit ->
                    add(buildJsonObject {
                        put("daroAdUnitId", unit.daroAdUnitId)
                        put("sdkKey", sdkKey(app.appKey, unit))
                        put("name", unit.daroAdUnitId)
                        put("type", unit.type)
                        put("mediationAdUnitId", if (unit.mediation == "daro") unit.adMobAdUnitId else unit.appLovinAdUnitId)
                        unit.refreshInterval?.let { put("refreshInterval", it) }
                        unit.displayConfig?.let { put("displayConfig", it) }
                    })
                }
            }
            put("feeRate", app.feeRate)
            putJsonObject("sdkConfig") {
                putJsonObject("mediationWeights") { app.mediationWeights.forEach { (name, weight) -> put(name, weight) } }
            }
        })
    }

    private fun analytics(exchange: HttpExchange) {
        when (exchange.requestMethod) {
            "POST" -> {
                if (refuseEvents) return exchange.reply(503.also { refusedUploads.incrementAndGet() }, buildJsonObject { put("message", "Unavailable") })
                val appKey = exchange.requestHeaders.getFirst("Daro-App-Key").orEmpty()
                val body = json.parseToJsonElement(exchange.requestBody.reader().readText()).jsonObject
                body.getValue("events").jsonArray.forEach { events.add(appKey to it.jsonObject) }
                exchange.reply(200, JsonObject(emptyMap()))
            }
            else -> exchange.reply(200, buildJsonObject { put("events", JsonArray(events.map { it.second })) })
        }
    }

    private fun HttpExchange.reply(status: Int, body: JsonElement) {
        val bytes = body.toString().toByteArray()
        responseHeaders.add("Content-Type", "application/json")
        sendResponseHeaders(status, bytes.size.toLong())
        responseBody.write(bytes)
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        fun load(dataFile: File): List<AppData> = json.decodeFromString(AppsData.serializer(), dataFile.readText()).apps

        /**
         * The `du` key of [unit]: "du" and the URL-safe Base64 of the fields
         * version|adUnitSeqId|flag|adMobAdUnitId|appLovinAdUnitId, XORed with the app key's bytes
         * (the 16 bytes of a UUID app key, else its UTF-8 bytes).
         */
        fun sdkKey(appKey: String, unit: AdUnitData): String {
            val flag = if (unit.mediation == "daro") "DARO" else "DARO_M"
            val text = "1|${unit.adUnitSeqId}|$flag|${unit.adMobAdUnitId}|${unit.appLovinAdUnitId}".toByteArray()
            val key = runCatching { UUID.fromString(appKey) }.map {
                ByteBuffer.allocate(16).putLong(it.mostSignificantBits).putLong(it.leastSignificantBits).array()
            }.getOrElse { appKey.toByteArray() }
            val sealed = ByteArray(text.size) { text[it] xor key[it % key.size] }
            return "du" + Base64.getUrlEncoder().withoutPadding().encodeToString(sealed)
        }
    }
}

fun main(args: Array<String>) {
    val dataFile = File(args.getOrElse(0) { "stubs/server/apps.json" })
    val port = args.getOrNull(1)?.toInt() ?: System.getenv("DARO_SERVER_PORT")?.toInt() ?: 8089
    val server = ReplacementServer(ReplacementServer.load(dataFile), port).start()
    println("Replacement server listening on ${server.baseUrl} with ${dataFile.path}")
}
