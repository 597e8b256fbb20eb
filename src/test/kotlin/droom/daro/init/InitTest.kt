/*
 * Covers SDK start-up against a test server. Both mediations must become ready and the ad-unit
 * cache must fill. When the server is down, a cache stored by an earlier run is reused. Init runs
 * only once and waits for the process to reach STARTED. initAsync returns whether init succeeded,
 * and server failures map to retry strategies. Success and failure are detected by scanning the
 * queued event log for client-log event names.
 */
package droom.daro.init

import androidx.lifecycle.Lifecycle
import droom.daro.DaroCoreSDK
import droom.daro.SDKConfig
import droom.daro.TestSdk
import droom.daro.TestSdk.app
import droom.daro.core.model.DaroMediationType
import droom.daro.core.routing.MediationReadiness
import droom.daro.mediation.sdk.adapters.AdmobAdapterManager
import droom.daro.mediation.sdk.cache.AdUnitCache
import droom.daro.mediation.sdk.crypto.ExponentialBackoff
import droom.daro.mediation.sdk.crypto.FixedDelayBackoff
import droom.daro.mediation.sdk.crypto.NoRetryBackoff
import droom.daro.mediation.sdk.init3.InitRequester
import droom.daro.mediation.sdk.report.InitReporter
import droom.daro.sdk.Daro
import com.google.android.gms.ads.MobileAds
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class InitTest {
    /**
     * The refresh interval of 30 lets the first test check that this field reaches the cached
     * unit.
     */
    private val banner = TestSdk.unit("home-banner", "banner", refreshInterval = 30)

    @Test
    fun initStartsBothMediationsFillsTheCacheAndReportsSuccess() {
        val server = TestSdk.start(banner)
        TestSdk.init()

        assertEquals(true, MediationReadiness.isReady(DaroMediationType.Daro))
        assertEquals(true, MediationReadiness.isReady(DaroMediationType.DaroM))
        TestSdk.idleUntil { TestSdk.queuedEvents().any { "client_sdk_init_succeeded" in it } }
        assertEquals(30, AdUnitCache.getInstance(app).getCachedAdUnit("home-banner")?.refreshInterval)
        // setAppMuted is forwarded to MobileAds and is restored to false afterwards.
        Daro.setAppMuted(true)
        assertTrue(MobileAds.isAppMuted)
        Daro.setAppMuted(false)
        assertTrue(AdmobAdapterManager.initialized)
        server.stop()
    }

    @Test
    fun withTheServerDownTheCacheOfTheLastRunIsUsedAndFailureReported() {
        // The first run fills and stores the cache, and then the server is stopped.
        TestSdk.start(banner).also { TestSdk.init(); TestSdk.idleUntil { AdUnitCache.getInstance(app).ready } }.stop()

        // keepStorage keeps that stored cache. The second init therefore reports failure but still
        // resolves "home-banner" to its DaroM id from the earlier run's data.
        TestSdk.reset(keepStorage = true)
        TestSdk.init()

        TestSdk.idleUntil { TestSdk.queuedEvents().any { "client_sdk_init_failed" in it } }
        assertEquals("al-home-banner", DaroCoreSDK.router.resolve("home-banner")?.mediationAdUnitIds?.get(DaroMediationType.DaroM))
    }

    @Test
    fun initRunsOnceAndWaitsForTheFirstStart() {
        TestSdk.start(banner)
        // While the process is only CREATED, init stops being pending but does not complete, even
        // after 200 ms of waiting.
        TestSdk.processState(Lifecycle.State.CREATED)
        Daro.init(app, SDKConfig.Builder().setDebugMode(true).build())
        TestSdk.idleUntil { !DaroCoreSDK.initPending }
        Thread.sleep(200)
        TestSdk.idleUntil { true }
        assertFalse(DaroCoreSDK.initCompleted.value)

        TestSdk.processState(Lifecycle.State.STARTED)
        TestSdk.idleUntil { DaroCoreSDK.initCompleted.value && InitReporter.serverResult != null }
        // A second init call only logs "Init is already called" under the tag "DARO SDK".
        Daro.init(app, SDKConfig.Builder().build())
        TestSdk.idleUntil { ShadowLog.getLogsForTag("DARO SDK").any { "Init is already called" in it.msg } }
    }

    @Test
    fun initAsyncReportsWhetherInitSucceeded() {
        TestSdk.start(banner)
        assertTrue(runBlockingIdle { Daro.initAsync(app, SDKConfig.Builder().build()) })
        TestSdk.idleUntil { InitReporter.serverResult != null }

        TestSdk.reset()
        // An unparsable manifest value makes initAsync return false, yet initCompleted is still
        // true: completion means init has finished, not that it succeeded.
        TestSdk.manifest("not a url")
        assertFalse(runBlockingIdle { Daro.initAsync(app, SDKConfig.Builder().build()) })
        assertTrue(DaroCoreSDK.initCompleted.value)
    }

    @Test
    fun initRetriesByFailureType() {
        // Builds an HTTP error response with the given status and an empty body.
        fun error(code: Int) = ApiResponse.Failure.Error<Any>(Response.error(code, "".toResponseBody()))
        // A timeout maps to a fixed delay, a refused connection and a 503 map to exponential
        // backoff, and a 401 maps to no retry.
        assertEquals(FixedDelayBackoff.instance, InitRequester.mapFailure(ApiResponse.error<Any>(SocketTimeoutException())))
        assertEquals(ExponentialBackoff.instance, InitRequester.mapFailure(ApiResponse.error<Any>(ConnectException())))
        assertEquals(ExponentialBackoff.instance, InitRequester.mapFailure(error(503)))
        assertEquals(NoRetryBackoff.instance, InitRequester.mapFailure(error(401)))
        // Exponential delays double from one second: attempts 1, 2 and 3 give 1000, 2000 and 4000
        // ms.
        assertEquals(listOf(1000L, 2000L, 4000L), (1..3).map { ExponentialBackoff.delayForAttempt(it) })
    }

    /** Runs a suspending call on a worker while the main looper keeps running. */
    private fun <T> runBlockingIdle(block: suspend () -> T): T {
        // The block runs on a plain thread so idleUntil can keep driving the main looper.
        // runCatching captures any exception, and getOrThrow rethrows it on the test thread.
        var result: Result<T>? = null
        Thread { result = runCatching { runBlocking { block() } } }.start()
        TestSdk.idleUntil { result != null }
        return result!!.getOrThrow()
    }
}
