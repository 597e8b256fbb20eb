/*
 * Checks how ad loads are resolved and routed. Keys starting with "du" are decrypted with the app
 * key, plain ids are looked up in the router cache, unknown or wrong-format units fail with error
 * codes, and loads before init are refused. Further tests cover routing by server weight and
 * readiness, the number of retries after a no-fill, and how network error codes become Daro codes.
 * The Result listener records both the new and the deprecated failure callbacks, so each one can
 * be checked.
 */
package droom.daro.loading

import com.applovin.mediation.MaxError
import droom.daro.DaroCoreSDK
import droom.daro.TestSdk
import droom.daro.TestSdk.APP_KEY
import droom.daro.TestSdk.app
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.listener.DaroInterstitialAdLoaderListener
import droom.daro.core.listener.DaroRewardedAdLoaderListener
import droom.daro.core.model.DaroAd
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroError
import droom.daro.core.model.DaroErrorCode
import droom.daro.core.model.DaroInterstitialAd
import droom.daro.core.model.DaroMediationType
import droom.daro.core.model.DaroRewardedAd
import droom.daro.core.routing.MediationReadiness
import droom.daro.loader.DaroInterstitialAdLoader
import droom.daro.loader.DaroRewardedAdLoader
import droom.daro.mediation.sdk.crypto.AdNetwork
import droom.daro.mediation.sdk.crypto.DaroAdUnitKeyPayload
import droom.daro.mediation.sdk.crypto.DaroKeyDecryptor
import droom.daro.mediation.sdk.info.toLoadError
import droom.daro.mediation.sdk.loading.fetchRouting
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import java.nio.ByteBuffer
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class LoadTest {
    private val interstitial = TestSdk.unit("level-end", "interstitial")
    private val banner = TestSdk.unit("home-banner", "banner")

    /**
     * done is set by a success or a new-style failure. The deprecated callback is recorded but
     * does not end the wait.
     */
    private open class Result<A : DaroAd<*>> : DaroAdLoadListener<A> {
        var ad: A? = null
        var info: DaroAdInfo? = null
        var error: DaroError? = null
        var legacyError: DaroAdLoadError? = null
        override fun onAdLoadSuccess(ad: A, adInfo: DaroAdInfo) { this.ad = ad; info = adInfo }
        override fun onAdLoadFail(error: DaroError) { this.error = error }
        @Deprecated("legacy") override fun onAdLoadFail(err: DaroAdLoadError) { legacyError = err }
        val done get() = ad != null || error != null
    }
    private class InterstitialResult : Result<DaroInterstitialAd>(), DaroInterstitialAdLoaderListener
    private class RewardedResult : Result<DaroRewardedAd>(), DaroRewardedAdLoaderListener

    private fun loadInterstitial(key: String) = InterstitialResult().also { result ->
        DaroInterstitialAdLoader(app, DaroInterstitialAdUnit(key)).apply { setListener(result) }.load()
        TestSdk.idleUntil { result.done }
    }

    @Test
    fun duKeyLoadsThroughTheRoutedMediation() {
        TestSdk.start(interstitial)
        TestSdk.init()
        // sdkKey builds the encrypted key for this unit under APP_KEY, which the SDK must decrypt
        // before routing.
        val result = loadInterstitial(ReplacementServer.sdkKey(APP_KEY, interstitial))

        assertEquals(DaroMediationType.DaroM, result.info?.mediation)
        assertEquals("AppLovin", result.info?.networkName)
        TestSdk.idleUntil { TestSdk.queuedEvents().any { "\"ad_response\"" in it } }
        // The ad_request event for an encrypted key must not contain the plain unit id
        // "level-end".
        assertTrue(TestSdk.queuedEvents().any { "\"ad_request\"" in it && "level-end" !in it })
    }

    @Test
    fun legacyIdsResolveThroughTheCacheAndUnknownOrMistypedKeysFail() {
        TestSdk.start(interstitial, banner)
        TestSdk.init()
        // Plain ids resolve through the router cache, so the test waits for the entry before
        // loading.
        TestSdk.idleUntil { DaroCoreSDK.router.getCacheEntry("level-end") != null }

        assertEquals(DaroMediationType.DaroM, loadInterstitial("level-end").info?.mediation)
        val unknown = loadInterstitial("no-such-unit")
        assertEquals(DaroErrorCode.INVALID_AD_UNIT_IDENTIFIER, unknown.error?.errorCodeName)
        // An unknown unit is reported through both the new and the deprecated failure callbacks.
        assertTrue(unknown.legacyError != null)
        // "home-banner" exists but is a banner, so loading it as an interstitial gives the same
        // invalid-identifier code.
        assertEquals(DaroErrorCode.INVALID_AD_UNIT_IDENTIFIER, loadInterstitial("home-banner").error?.errorCodeName)
    }

    @Test
    fun loadBeforeInitFails() {
        TestSdk.start(interstitial)
        assertEquals(DaroErrorCode.NOT_INITIALIZED, loadInterstitial("level-end").error?.errorCodeName)
    }

    @Test
    fun keysDecodeOnlyUnderTheirAppKey() {
        val unit = TestSdk.unit("unit", "banner", mediation = "daro", adMob = "ca-app-pub-1/2", appLovin = "abc")
        val key = ReplacementServer.sdkKey(APP_KEY, unit)
        val uuid = UUID.fromString(APP_KEY)
        // The decryption key is the app key's UUID as 16 bytes: the most significant 64 bits
        // first, then the least significant.
        val decryptor = DaroKeyDecryptor(ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array())

        // Decrypting with the matching app key returns the unit's network flag along with its
        // AdMob and AppLovin ids.
        assertEquals(DaroAdUnitKeyPayload(1, 7, AdNetwork.DARO, "ca-app-pub-1/2", "abc"), decryptor.decryptKey(key))
        // A key made under another app key, text that is not base64, and a key without its "du"
        // prefix all decode to null.
        assertNull(decryptor.decryptKey(ReplacementServer.sdkKey(UUID.randomUUID().toString(), unit)))
        assertNull(decryptor.decryptKey("du!!not-base64"))
        assertNull(decryptor.decryptKey(key.removePrefix("du")))
    }

    @Test
    fun theSecondMediationIsAddedOnlyWhenItsIdIsReal() {
        // Returns the set of mediation types in the unit map built from a payload with the given
        // flag and ids.
        fun map(flag: AdNetwork, adMob: String, appLovin: String) = DaroAdUnitKeyPayload(1, 1, flag, adMob, appLovin).buildAdUnitMap().keys
        assertEquals(setOf(DaroMediationType.Daro, DaroMediationType.DaroM), map(AdNetwork.DARO, "ca/1", "abc"))
        // The flagged mediation is always present. For the other one, "0000" as the AppLovin id
        // does not add DaroM, while "abc" above does.
        assertEquals(setOf(DaroMediationType.Daro), map(AdNetwork.DARO, "ca/1", "0000"))
        assertEquals(setOf(DaroMediationType.DaroM), map(AdNetwork.DARO_M, "ca/0", "abc"))
        // Under the DARO_M flag, neither "ca/0" nor an empty AdMob id adds Daro.
        assertEquals(setOf(DaroMediationType.DaroM), map(AdNetwork.DARO_M, "", "abc"))
    }

    @Test
    fun routingFollowsTheWeightsAndFallsBackToTheReadyMediation() {
        // Runs 30 routings on one loader, calling resetRequest before each. The results form a
        // set, so it shows which mediations can be chosen, not how often.
        fun routes(): Set<DaroMediationType?> {
            val loader = DaroInterstitialAdLoader(app, DaroInterstitialAdUnit("level-end"))
            return (1..30).map {
                loader.resetRequest()
                loader.routeMediation()
                runBlocking { fetchRouting(loader) }
                loader.requestRoute?.mediation
            }.toSet()
        }
        TestSdk.start(interstitial, weights = mapOf("daro" to 1.0, "darom" to 1.0))
        TestSdk.init()
        TestSdk.idleUntil { DaroCoreSDK.router.getCacheEntry("level-end") != null }
        assertEquals(setOf(DaroMediationType.Daro, DaroMediationType.DaroM), routes())

        // Marking Daro as not ready leaves only DaroM, even though both weights are equal.
        MediationReadiness.report(DaroMediationType.Daro, false)
        assertEquals(setOf(DaroMediationType.DaroM), routes())

        // darom's zero weight is dropped from the policy, so after this restart only Daro is
        // chosen.
        TestSdk.start(interstitial, weights = mapOf("daro" to 1.0, "darom" to 0.0))
        TestSdk.init()
        TestSdk.idleUntil { DaroCoreSDK.router.getCacheEntry("level-end") != null }
        assertEquals(setOf(DaroMediationType.Daro), routes())
    }

    @Test
    fun failedLoadsRetryUpToTheThresholdButNotAnInvalidKey() {
        // Empty ids for both networks make every load end in no fill.
        val noFill = TestSdk.unit("bonus", "rewarded_video", appLovin = "", adMob = "")
        val server = TestSdk.start(noFill)
        TestSdk.init()
        val result = RewardedResult()
        DaroRewardedAdLoader(app, DaroRewardedAdUnit("bonus")).apply { setListener(result) }.load()
        // advanceMillis moves the clock in steps, so retry delays can pass within the wait.
        TestSdk.idleUntil(advanceMillis = 500) { result.done }

        assertEquals(DaroErrorCode.NO_FILL, result.error?.errorCodeName)
        // queued or, past a batch, sent
        fun events(type: String, unit: String) = (TestSdk.queuedEvents() + server.events.map { it.second.toString() })
            .count { "\"$type\"" in it && "\"adUnitId\":\"$unit\"" in it }
        // Six requests in all, each with its error: the first load plus its retries.
        TestSdk.idleUntil { events("ad_response_error", "bonus") == 6 }
        assertEquals(6, events("ad_request", "bonus"))

        val invalid = RewardedResult()
        DaroRewardedAdLoader(app, DaroRewardedAdUnit("no-such-unit")).apply { setListener(invalid) }.load()
        TestSdk.idleUntil(advanceMillis = 500) { invalid.done }
        // An invalid key gives exactly one request and one error, with no retry.
        TestSdk.idleUntil { events("ad_response_error", "no-such-unit") == 1 }
        assertEquals(1, events("ad_request", "no-such-unit"))
    }

    @Test
    fun networkErrorsMapToDaroCodes() {
        // AppLovin 204 maps to NO_FILL and -5001 to UNSPECIFIED. AdMob load error code 2 below
        // maps to NETWORK_ERROR.
        assertEquals(DaroErrorCode.NO_FILL, MaxError(204, "No Fill").toLoadError().daroError.errorCodeName)
        assertEquals(DaroErrorCode.UNSPECIFIED, MaxError(-5001, "Failed").toLoadError().daroError.errorCodeName)
        val google = droom.daro.mediation.sdk.info2.LoadAdErrorMapper.toLoadError(com.google.android.gms.ads.LoadAdError(2, "network", null))
        assertEquals(DaroErrorCode.NETWORK_ERROR, google.daroError.errorCodeName)
    }
}
