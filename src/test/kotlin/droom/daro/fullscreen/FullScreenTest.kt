/*
 * Runs interstitial, rewarded and app-open ads end to end against a test server, once for each
 * mediation. Each pass starts the SDK with a single weighted mediation, loads through the public
 * loaders and replays a click and a close. An Events listener records the name of each callback,
 * so the tests can compare the exact callback order. Showing an ad a second time must report a
 * failure. The app-open manager test follows its cache: nothing before init, one show per cached
 * ad, a preload after each show, and a reload after a backdated ad is refused and the process
 * returns to the foreground.
 */
package droom.daro.fullscreen

import androidx.lifecycle.Lifecycle
import droom.daro.TestSdk
import droom.daro.TestSdk.app
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.appopen.DaroAppOpenAdManager
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.listener.DaroAppOpenAdLoaderListener
import droom.daro.core.listener.DaroInterstitialAdListener
import droom.daro.core.listener.DaroInterstitialAdLoaderListener
import droom.daro.core.listener.DaroRewardedAdListener
import droom.daro.core.listener.DaroRewardedAdLoaderListener
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAppOpenAd
import droom.daro.core.model.DaroInterstitialAd
import droom.daro.core.model.DaroMediationType
import droom.daro.core.model.DaroRewardedAd
import droom.daro.loader.DaroAppOpenAdLoader
import droom.daro.loader.DaroInterstitialAdLoader
import droom.daro.loader.DaroRewardedAdLoader
import droom.daro.mediation.sdk.rewarded2.DaroARewardedAd
import droom.daro.mediation.sdk.settings.CachedAppOpenAd
import droom.daro.sdk.Daro
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FullScreenTest {
    /** Records the callbacks of a shown ad by name, in order. */
    private class Events : DaroInterstitialAdListener, DaroRewardedAdListener, DaroAppOpenAdListener {
        val names = mutableListOf<String>()
        override fun onShown(adInfo: DaroAdInfo) { names += "shown" }
        override fun onAdImpression(adInfo: DaroAdInfo) { names += "impression" }
        override fun onAdClicked(adInfo: DaroAdInfo) { names += "clicked" }
        override fun onDismiss(adInfo: DaroAdInfo) { names += "dismiss" }
        override fun onFailedToShow(adInfo: DaroAdInfo, error: DaroAdDisplayFailError) { names += "failed" }
        /**
         * The reward entry includes the amount and type, so the rewarded test can check the values
         * it expects ("reward 1 reward").
         */
        override fun onEarnedReward(adInfo: DaroAdInfo, rewardItem: DaroRewardedAd.DaroRewardedItem) { names += "reward ${rewardItem.amount} ${rewardItem.type}" }
    }

    /**
     * Gives one mediation a weight of 1.0, so every load routes to it. The user id "player-7" set
     * at init is what the rewarded test later expects in the server-side verification options. The
     * method waits for AdUnitCache to report ready before any load is tried.
     */
    private fun start(mediation: String) {
        TestSdk.start(
            TestSdk.unit("level-end", "interstitial"), TestSdk.unit("bonus", "rewarded_video"), TestSdk.unit("splash", "app_open"),
            weights = mapOf(mediation to 1.0),
        )
        TestSdk.init(droom.daro.SDKConfig.Builder().setUserId("player-7").build())
        TestSdk.idleUntil { droom.daro.mediation.sdk.cache.AdUnitCache.getInstance(app).ready }
    }

    /**
     * Only the success callback is overridden, so a failed load shows up only as a wait that never
     * completes.
     */
    private fun loadInterstitial(): Pair<DaroInterstitialAd, DaroAdInfo> {
        var loaded: Pair<DaroInterstitialAd, DaroAdInfo>? = null
        DaroInterstitialAdLoader(app, DaroInterstitialAdUnit("level-end")).apply {
            setListener(object : DaroInterstitialAdLoaderListener {
                override fun onAdLoadSuccess(ad: DaroInterstitialAd, adInfo: DaroAdInfo) { loaded = ad to adInfo }
            })
        }.load()
        TestSdk.idleUntil { loaded != null }
        return loaded!!
    }

    @Test
    fun interstitialShowsThroughBothMediations() {
        // Each pair maps the name used in the server weights to the mediation type expected in the
        // ad info. start runs again for each pair, so each pass loads under its own weights.
        for ((server, mediation) in listOf("darom" to DaroMediationType.DaroM, "daro" to DaroMediationType.Daro)) {
            start(server)
            val (ad, info) = loadInterstitial()
            assertEquals(mediation, info.mediation)
            val events = Events()
            ad.setListener(events)
            ad.show(TestSdk.activity())
            // The replayed click and close must add "clicked" and "dismiss" after "shown" and
            // "impression", in that order.
            TestSdk.clickAndClose()
            assertEquals(listOf("shown", "impression", "clicked", "dismiss"), events.names)

            // Showing the same ad again must end in onFailedToShow. The empty wait lets pending
            // work run before the last recorded name is checked.
            ad.show(TestSdk.activity())
            TestSdk.idleUntil { true }
            assertEquals("failed", events.names.last())
        }
    }

    @Test
    fun rewardedAdRewardsAfterItIsShown() {
        for ((server, mediation) in listOf("darom" to DaroMediationType.DaroM, "daro" to DaroMediationType.Daro)) {
            start(server)
            var loaded: DaroRewardedAd? = null
            DaroRewardedAdLoader(app, DaroRewardedAdUnit("bonus")).apply {
                setListener(object : DaroRewardedAdLoaderListener {
                    // The mediation is asserted inside the callback, which ties each load to the
                    // mediation the weights chose.
                    override fun onAdLoadSuccess(ad: DaroRewardedAd, adInfo: DaroAdInfo) { assertEquals(mediation, adInfo.mediation); loaded = ad }
                })
            }.load()
            TestSdk.idleUntil { loaded != null }
            val events = Events()
            loaded!!.setListener(events)
            // The custom data is set before show. For the DaroARewardedAd implementation, it must
            // reach the server-side verification options together with the user id from init.
            loaded!!.setCustomData("level-3")
            loaded!!.show(TestSdk.activity())
            TestSdk.clickAndClose()
            assertEquals(listOf("shown", "impression", "clicked", "reward 1 reward", "dismiss"), events.names)
            (loaded as? DaroARewardedAd)?.let {
                assertEquals("level-3", it.ad.serverSideVerificationOptions?.customData)
                assertEquals("player-7", it.ad.serverSideVerificationOptions?.userId)
            }
            // A second show must not grant another reward, so exactly one "reward" entry remains.
            loaded!!.show(TestSdk.activity())
            TestSdk.idleUntil { true }
            assertEquals(1, events.names.count { it.startsWith("reward") })
        }
    }

    @Test
    fun appOpenAdLoadsAndShowsThroughBothMediations() {
        for ((server, mediation) in listOf("darom" to DaroMediationType.DaroM, "daro" to DaroMediationType.Daro)) {
            start(server)
            var loaded: DaroAppOpenAd? = null
            DaroAppOpenAdLoader(app, DaroAppOpenAdUnit("splash")).apply {
                setListener(object : DaroAppOpenAdLoaderListener {
                    override fun onAdLoadSuccess(ad: DaroAppOpenAd, adInfo: DaroAdInfo) { loaded = ad }
                })
            }.load()
            TestSdk.idleUntil { loaded != null }
            // The app-open ad carries its own adInfo, so the mediation is checked after the load
            // rather than in the callback.
            assertEquals(mediation, loaded!!.adInfo.mediation)
            val events = Events()
            loaded!!.setListener(events)
            loaded!!.show(TestSdk.activity())
            TestSdk.clickAndClose()
            assertEquals(listOf("shown", "impression", "clicked", "dismiss"), events.names)
        }
    }

    @Test
    fun managerCachesShowsOnceAndPreloadsAgain() {
        // Only the app-open unit is registered and init has not run yet, so the manager has
        // nothing to load at first.
        TestSdk.start(TestSdk.unit("splash", "app_open"))
        val events = Events()
        var loads = 0
        val manager = DaroAppOpenAdManager.Builder(app)
            .setAdUnit(DaroAppOpenAdUnit("splash"))
            .setAppOpenAdLoaderListener(object : DaroAppOpenAdLoaderListener {
                override fun onAdLoadSuccess(ad: DaroAppOpenAd, adInfo: DaroAdInfo) { loads++ }
            })
            .setAppOpenAdListener(events)
            .build()
        // With no cached ad, showIfAvailable returns false and records the first of the two
        // "failed" entries expected below.
        assertFalse(manager.showIfAvailable(TestSdk.activity()))
        // This second manager asks for a load and is destroyed before init. After init it must
        // still report no ad.
        val destroyed = DaroAppOpenAdManager.Builder(app).setAdUnit(DaroAppOpenAdUnit("splash")).build()
        destroyed.loadAd()
        destroyed.destroy()
        // A load requested before init yields no success: loads stays 0 until TestSdk.init runs.
        manager.loadAd()
        TestSdk.idleUntil { true }
        assertEquals(0, loads)
        TestSdk.init()
        TestSdk.idleUntil { manager.isAdAvailable() }
        assertFalse(destroyed.isAdAvailable())

        val activity = TestSdk.activity()
        // The first show uses up the cached ad, so the immediate second call returns false and
        // adds the second "failed" entry.
        assertTrue(manager.showIfAvailable(activity))
        assertFalse(manager.showIfAvailable(activity))
        // The shown ad is kept so the wait below can tell, by identity, when a preloaded ad has
        // replaced it.
        val shown = manager.currentAd!!.ad
        TestSdk.clickAndClose()
        assertEquals(listOf("failed", "failed", "shown", "impression", "clicked", "dismiss"), events.names)
        TestSdk.idleUntil { manager.isAdAvailable() && manager.currentAd!!.ad !== shown }

        val expired = manager.currentAd!!.ad
        // Replacing the cache entry with the same ad, timestamped five hours back, makes
        // showIfAvailable refuse it.
        manager.currentAd = CachedAppOpenAd(expired, System.currentTimeMillis() - 5 * 3_600_000)
        assertFalse(manager.showIfAvailable(activity))
        // Moving the process to CREATED and then back to RESUMED must lead to a new ad replacing
        // the backdated one.
        TestSdk.processState(Lifecycle.State.CREATED)
        TestSdk.idleUntil { true }
        TestSdk.processState(Lifecycle.State.RESUMED)
        TestSdk.idleUntil { manager.isAdAvailable() && manager.currentAd!!.ad !== expired }
        // The manager has cached three different ads by now, yet only one load success has reached
        // the loader listener.
        assertEquals(1, loads)
        manager.destroy()
    }
}
