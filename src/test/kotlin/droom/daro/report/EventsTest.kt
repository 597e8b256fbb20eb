/*
 * Checks the event pipeline against a test server. Events from shown interstitials are uploaded in
 * batches under the app key, and a refused upload keeps its batch queued for the next attempt.
 * Cleanup trims the stored queue to set sizes, payload DTOs serialise with their wire field names,
 * and revenue given to the app is reduced by the server's fee rate.
 */
package droom.daro.report

import droom.daro.TestSdk
import droom.daro.TestSdk.app
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.data.database.AdEventLogDatabase
import droom.daro.core.data.database.AdEventLogEntity
import droom.daro.core.data.network.model.EventPayloadDto
import droom.daro.core.listener.DaroInterstitialAdLoaderListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdRevenue
import droom.daro.core.model.DaroInterstitialAd
import droom.daro.loader.DaroInterstitialAdLoader
import droom.daro.mediation.sdk.device.json
import droom.daro.mediation.sdk.report.RemoteAdEventLogger
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class EventsTest {
    /**
     * The fee rate is handed to the server (0.2 unless given), and the SDK is initialised right
     * away.
     */
    private fun started(feeRate: Float = 0.2f): ReplacementServer =
        TestSdk.start(TestSdk.unit("events-interstitial", "interstitial"), feeRate = feeRate).also { TestSdk.init() }

    /**
     * Cleared after each show, so the next showInterstitial call waits for a new load.
     */
    private var adHolder: DaroInterstitialAd? = null

    private fun showInterstitial(revenues: MutableList<DaroAdRevenue> = mutableListOf()) {
        DaroInterstitialAdLoader(app, DaroInterstitialAdUnit("events-interstitial")).apply {
            setListener(object : DaroInterstitialAdLoaderListener {
                // The paid-event listener is attached before show, so the revenue reaches the
                // list.
                override fun onAdLoadSuccess(ad: DaroInterstitialAd, adInfo: DaroAdInfo) { ad.setPaidEventListener { revenues += it }; adHolder = ad }
            })
        }.load()
        TestSdk.idleUntil { adHolder != null }
        adHolder!!.show(TestSdk.activity())
        adHolder = null
        TestSdk.clickAndClose()
    }

    @Test
    fun anAdsEventsReachTheServerInBatches() {
        val server = started()
        repeat(4) { showInterstitial() }
        // Four shown ads, together with their request, response and client-log events, must add up
        // to 20 uploaded events.
        TestSdk.idleUntil { server.events.size == 20 }

        val types = server.events.map { it.second["eventType"]!!.jsonPrimitive.content }.toSet()
        assertTrue(types.containsAll(setOf("client_log", "ad_request", "ad_response", "ad_impression", "ad_click", "ad_revenue")))
        assertTrue(server.events.all { it.first == TestSdk.APP_KEY })
        // After upload, the queue must fall below 20.
        TestSdk.idleUntil { TestSdk.queuedEvents().size < 20 }
    }

    @Test
    fun aFailedSendKeepsTheBatchForTheNextSend() {
        val server = started()
        server.refuseEvents = true
        // These 18 events and those logged during init must raise the queue to at least 20, as
        // asserted below.
        repeat(18) { RemoteAdEventLogger.logEvent("client_event_$it") }
        // Waits for at least one refused upload and a free mutex, so no send is in progress when
        // the counts are checked.
        TestSdk.idleUntil(timeoutMillis = 30_000) { server.refusedUploads.get() > 0 && !RemoteAdEventLogger.mutex.isLocked }
        assertEquals(0, server.events.size)
        assertTrue(TestSdk.queuedEvents().size >= 20)

        // Once the server accepts again, the kept batch must arrive.
        server.refuseEvents = false
        TestSdk.idleUntil(advanceMillis = 500) { server.events.size >= 20 }
        TestSdk.idleUntil { TestSdk.queuedEvents().size < 20 }
    }

    @Test
    fun cleanupKeepsTheQueueBounded() = runBlocking {
        started()
        val dao = AdEventLogDatabase.getInstance(app).adEventLogDao()
        dao.deleteAll()
        // 899 rows plus one more make 900. Proactive cleanup trims them to 800, and emergency
        // cleanup trims them to 500.
        repeat(899) { dao.insert(AdEventLogEntity(eventJson = "{}")) }
        val newest = dao.insertAdEventLog(AdEventLogEntity(eventJson = "{}"))
        RemoteAdEventLogger.proactiveCleanup()
        assertEquals(800, dao.getCount())
        RemoteAdEventLogger.emergencyCleanup()
        assertEquals(500, dao.getCount())
        // The newest row is still the last of the 500 oldest, so cleanup removed the oldest rows
        // first.
        assertEquals(newest, dao.getOldest(500).last().id)
    }

    @Test
    fun payloadsKeepTheirWireNames() {
        // Encodes with the SDK's own json instance, so the names match what it sends.
        fun wire(payload: EventPayloadDto) = json.encodeToJsonElement(EventPayloadDto.serializer(), payload).jsonObject
        assertEquals("ad_request", wire(EventPayloadDto.AdRequestEvent("u", "banner", "applovin"))["_type"]!!.jsonPrimitive.content)
        assertEquals(setOf("_type", "adUnitId", "adFormat", "adNetwork", "latency", "code", "message", "mediationPlatform"),
            wire(EventPayloadDto.AdResponseError("u", "native", "AdMob", 3, 204, "No fill", "admob")).keys)
        assertEquals(setOf("_type", "adUnitId", "adFormat", "adNetwork", "currency", "commissionRate", "rawRevenueMicros", "netRevenueMicros", "mediationPlatform", "precision"),
            wire(EventPayloadDto.AdRevenueEvent("u", "banner", "AdMob", "USD", 0.2f, 1000, 800, "admob", 3)).keys)
        assertEquals("client_log", wire(EventPayloadDto.ClientLogEvent("client_sdk_init_start", mediationPlatform = "admob"))["_type"]!!.jsonPrimitive.content)
        assertEquals("client_sdk_init_start", wire(EventPayloadDto.ClientLogEvent("client_sdk_init_start", mediationPlatform = "admob"))["eventName"]!!.jsonPrimitive.content)
        assertEquals(listOf("ad_response", "ad_impression", "ad_click"), listOf(
            EventPayloadDto.AdResponse("u", "banner", "n", 1, "p"), EventPayloadDto.ImpressionEvent("u", "banner", "n", "p"), EventPayloadDto.ClickEvent("u", "banner", "n", "p"),
        ).map { wire(it)["_type"]!!.jsonPrimitive.content })
    }

    @Test
    fun appsReceiveRevenueNetOfTheServersFee() {
        started(feeRate = 0.25f)
        val revenues = mutableListOf<DaroAdRevenue>()
        showInterstitial(revenues)
        // A fee of 0.25 on 1000 raw micros gives the app 1000 × (1 − 0.25) = 750.
        assertEquals(listOf(DaroAdRevenue(750, "USD", 3)), revenues)
        TestSdk.idleUntil { TestSdk.queuedEvents().any { "\"ad_revenue\"" in it } }
        // Reads the payload of the last queued ad_revenue event: raw 1000, net 750 and rate 0.25
        // as text.
        val revenue = json.parseToJsonElement(TestSdk.queuedEvents().last { "\"ad_revenue\"" in it }).jsonObject.getValue("payload").jsonObject
        assertEquals(listOf("1000", "750", "0.25"), listOf("rawRevenueMicros", "netRevenueMicros", "commissionRate").map { revenue.getValue(it).jsonPrimitive.content })
    }
}
