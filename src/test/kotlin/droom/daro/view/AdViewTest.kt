package droom.daro.view

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.view.allViews
import com.applovin.mediation.ads.MaxAdView
import com.google.android.gms.ads.AdView
import droom.daro.TestSdk
import droom.daro.TestSdk.app
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroAdRevenue
import droom.daro.core.model.DaroBannerSize
import droom.daro.core.model.DaroError
import droom.daro.core.model.DaroNativeAd
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroViewAd
import droom.daro.core.model.NativeAdAssetType
import droom.daro.core.model.nativetemplate.DaroNativeAdTemplate
import droom.daro.loader.DaroBannerAdLoader
import droom.daro.loader.DaroNativeAdLoader
import droom.daro.mediation.sdk.resources.AdViewIdsHolder
import droom.daro.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdViewTest {
    /**
     * Records every listener callback so that tests can wait on it and assert on it. Loads are
     * kept in arrival order, impression and click are kept as names in the order they came, and
     * assets and the two errors keep only the latest value.
     */
    private class Events : DaroAdViewListener {
        val loads = mutableListOf<DaroAdInfo>()
        val names = mutableListOf<String>()
        var assets: Set<NativeAdAssetType> = emptySet()
        var error: DaroError? = null
        var legacyError: DaroAdLoadError? = null
        override fun onAdLoadSuccess(ad: DaroViewAd, adInfo: DaroAdInfo) { loads += adInfo }
        override fun onAdImpression(adInfo: DaroAdInfo) { names += "impression" }
        override fun onAdClicked(adInfo: DaroAdInfo) { names += "clicked" }
        override fun onNativeAdAssetLoaded(assetTypes: Set<NativeAdAssetType>) { assets = assetTypes }
        override fun onAdLoadFail(error: DaroError) { this.error = error }
        /**
         * Both overloads are overridden because a view can report through either of them.
         * nativeViewWithoutBinderFails expects its message on this legacy one.
         */
        @Deprecated("legacy") override fun onAdLoadFail(err: DaroAdLoadError) { legacyError = err }
    }

    /**
     * Registers the same four ad units in every test, with refresh only on home-banner, and gives
     * the whole weight (1.0) to one mediation. init() must come after start() so that the SDK sees
     * these units.
     */
    private fun start(mediation: String = "darom") {
        TestSdk.start(
            TestSdk.unit("home-banner", "banner", refreshInterval = 30), TestSdk.unit("home-mrec", "mrec"),
            TestSdk.unit("feed-native", "native"), TestSdk.unit("preload-banner", "banner"), weights = mapOf(mediation to 1.0),
        )
        TestSdk.init()
    }

    /**
     * setup() drives the activity to resumed, so a view set as its content is attached to a window
     * and can report impressions.
     */
    private fun activity() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /**
     * allViews includes the root itself, so a TextView passed directly is also counted.
     */
    private fun texts(view: View) = view.allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList()

    @Test
    fun bannerViewShowsTheAdAndRefreshes() {
        start()
        val events = Events()
        val revenues = mutableListOf<DaroAdRevenue>()
        val view = DaroBannerAdView(app, DaroBannerAdUnit("home-banner", DaroBannerSize.BANNER))
        view.setListener(events)
        view.setPaidEventListener { revenues += it }
        activity().setContentView(view)
        view.loadAd()
        // Waiting for any impression means the ad is attached and visible, which is the point at
        // which click and revenue checks make sense.
        TestSdk.idleUntil { events.names.isNotEmpty() }

        assertTrue(view.getChildAt(0) is MaxAdView)
        assertEquals(1, view.childCount)
        assertTrue("AppLovin test ad\nal-home-banner" in texts(view))
        assertEquals(listOf(DaroAdRevenue(800, "USD", 3)), revenues)
        view.getChildAt(0).performClick()
        assertEquals(listOf("impression", "clicked"), events.names)

        TestSdk.idleUntil(advanceMillis = 1_000) { events.loads.size == 2 }
        assertEquals(1, view.childCount)
        view.destroy()
    }

    @Test
    fun mrecAndBannerLoadThroughAdMob() {
        start(mediation = "daro")
        // Covers every banner size; MREC is mapped to the MREC unit and every other size to the
        // banner unit.
        for (size in DaroBannerSize.entries) {
            val events = Events()
            val view = DaroBannerAdView(app, DaroBannerAdUnit(if (size == DaroBannerSize.MREC) "home-mrec" else "home-banner", size))
            view.setListener(events)
            activity().setContentView(view)
            view.loadAd()
            TestSdk.idleUntil { events.names == listOf("impression") }
            // The AdMob view's width must match the requested size, so each enum entry has to map
            // to a matching AdMob size.
            assertEquals(size.width, (view.getChildAt(0) as AdView).adSize?.width)
        }
    }

    @Test
    fun anAdWithoutImpressionIsReloadedWhereTheMediationAllowsIt() {
        // Each pair is a mediation key and whether an unseen ad is expected to be reloaded under
        // it.
        for ((mediation, reloads) in listOf("daro" to true, "darom" to false)) {
            start(mediation)
            val events = Events()
            val view = DaroBannerAdView(app, DaroBannerAdUnit("home-mrec", DaroBannerSize.MREC))
            view.setListener(events)
            // Keeping the view invisible prevents any impression, which is the condition under
            // which a reload can happen.
            view.visibility = View.INVISIBLE
            activity().setContentView(view)
            view.loadAd()
            TestSdk.idleUntil { events.loads.size == 1 }
            // Polls for up to 3,000 ms in 300 ms steps. Under "darom" it also stops once
            // impressionJob is null, because no second load will ever come there.
            TestSdk.idleUntil(timeoutMillis = 3_000, advanceMillis = 300) { events.loads.size == 2 || (!reloads && view.impressionJob == null) }
            assertEquals(if (reloads) 2 else 1, events.loads.size)
            view.destroy()
        }
    }

    @Test
    fun nativeViewFillsTheBindersViewsThroughBothMediations() {
        for ((mediation, title) in listOf("darom" to "AppLovin test ad", "daro" to "AdMob test ad")) {
            start(mediation)
            val layout = LinearLayout(app).apply {
                addView(TextView(app).apply { id = View.generateViewId() })
                addView(TextView(app).apply { id = View.generateViewId() })
                addView(android.widget.Button(app).apply { id = View.generateViewId() })
            }
            // A Button is a TextView, so all three children can be cast alike and destructured.
            val (titleView, bodyView, cta) = (0..2).map { layout.getChildAt(it) as TextView }
            val binder = DaroNativeAdBinder.Builder(layout)
                .setTitleViewId(titleView.id).setBodyTextViewId(bodyView.id).setCallToActionViewId(cta.id).build()
            val events = Events()
            val view = DaroNativeAdView(app, DaroNativeAdUnit("feed-native"))
            view.setListener(events)
            view.setAdBinder(binder)
            activity().setContentView(view)
            view.loadAd()
            TestSdk.idleUntil { events.names.isNotEmpty() }

            assertEquals(title, titleView.text.toString())
            // The body names the unit the network received: AdMob gets "ca-app-pub-1/" plus the
            // unit id, and AppLovin gets "al-" plus the unit id.
            assertEquals("Native ad of ${if (mediation == "daro") "ca-app-pub-1/" else "al-"}feed-native", bodyView.text.toString())
            // The listener must be told the call-to-action asset was filled, not only the title
            // and body.
            assertTrue(NativeAdAssetType.CALL_TO_ACTION in events.assets)
            // Clicking the bound call-to-action button must reach the listener after the
            // impression.
            cta.performClick()
            assertEquals(listOf("impression", "clicked"), events.names)
        }
    }

    @Test
    fun templatesBindTheSdkLayoutsInTheirColours() {
        start()
        // fromTemplate returns null when it cannot build, hence the !! while AdViewIdsHolder is
        // set. The second colour of Line is asserted as the title colour.
        val binder = DaroNativeAdBinder.fromTemplate(app, DaroNativeAdTemplate.Line(Color.BLACK, Color.RED, Color.GRAY, Color.WHITE))!!
        assertEquals(Color.RED, binder.view.findViewById<TextView>(R.id.viewTitle).currentTextColor)
        assertEquals(R.id.viewBtnText, binder.callToActionViewId)
        val banner = DaroNativeAdBinder.fromTemplate(app, DaroNativeAdTemplate.Banner(Color.BLACK, Color.WHITE, Color.GRAY, Color.BLUE, Color.WHITE, Color.RED))!!
        assertEquals(R.id.viewIcon, banner.iconViewId)

        val events = Events()
        val view = DaroNativeAdView(app, DaroNativeAdUnit("feed-native"))
        view.setListener(events)
        view.setAdBinder(DaroNativeAdBinder.fromTemplate(app, DaroNativeAdTemplate.LineCenter(Color.BLACK, Color.RED, Color.GRAY, Color.WHITE)))
        activity().setContentView(view)
        view.loadAd()
        TestSdk.idleUntil { events.loads.isNotEmpty() }
        assertTrue("AppLovin test ad" in texts(view))

        // With the id holder cleared, fromTemplate cannot find the SDK layout ids and must return
        // null.
        AdViewIdsHolder.ids = null
        assertNull(DaroNativeAdBinder.fromTemplate(app, DaroNativeAdTemplate.Line(0, 0, 0, 0)))
    }

    @Test
    fun nativeViewWithoutBinderFails() {
        start()
        val events = Events()
        val view = DaroNativeAdView(app, DaroNativeAdUnit("feed-native"))
        view.setListener(events)
        // The view is never attached here; the failure is read right after loadAd() without
        // idling.
        view.loadAd()
        assertEquals("setAdBinder() must be called before loadAd().", events.legacyError?.message)
        view.destroy()
    }

    @Test
    fun aPreloadedAdIsTakenWhileFreshAndExpiresAfterThirtyMinutes() {
        start()
        val unit = DaroBannerAdUnit("preload-banner", DaroBannerSize.BANNER)
        // Counts queued event strings that contain the quoted event type and mention this unit.
        fun events(type: String) = TestSdk.queuedEvents().count { "\"$type\"" in it && "preload-banner" in it }
        DaroBannerAdView.requestPreload(app, unit)
        TestSdk.idleUntil { events("ad_response") == 1 }

        val events = Events()
        val view = DaroBannerAdView(app, unit)
        view.setListener(events)
        activity().setContentView(view)
        view.loadAd()
        TestSdk.idleUntil { events.loads.size == 1 }
        // Exactly one ad_request, the preload's own, shows that the view took the preloaded ad
        // instead of requesting again.
        assertEquals(1, events("ad_request"))

        // A fresh preloader for the same unit loads on its own; validity is then checked against
        // explicit timestamps rather than the clock.
        val preloader = DaroBannerViewAdPreLoader(app, unit)
        TestSdk.idleUntil { preloader.status.value is DaroViewAdPreLoaderStatus.Success }
        assertTrue(preloader.isValid(System.currentTimeMillis()))
        // 31 × 60,000 = 1,860,000 ms, one minute past the thirty-minute lifetime in the test name.
        assertFalse(preloader.isValid(System.currentTimeMillis() + 31 * 60_000))
    }

    @Test
    fun rawLoadersHandOverTheirAds() {
        start()
        var banner: DaroViewAd? = null
        DaroBannerAdLoader(app, DaroBannerAdUnit("home-banner", DaroBannerSize.BANNER)).apply {
            setListener(object : DaroAdLoadListener<DaroViewAd> { override fun onAdLoadSuccess(ad: DaroViewAd, adInfo: DaroAdInfo) { banner = ad } })
        }.load()
        var native: DaroNativeAd? = null
        DaroNativeAdLoader(app, DaroNativeAdUnit("feed-native"), true).apply {
            setListener(object : DaroAdLoadListener<DaroNativeAd> { override fun onAdLoadSuccess(ad: DaroNativeAd, adInfo: DaroAdInfo) { native = ad } })
        }.load()
        TestSdk.idleUntil { banner != null && native != null }

        // The raw banner loader hands over the network's own view, here the AppLovin one under the
        // default mediation.
        assertTrue(banner!!.getView() is MaxAdView)
        val title = TextView(app).apply { id = View.generateViewId() }
        val layout = LinearLayout(app).apply { addView(title) }
        // Binding through a binder that sets only a title must still fill that title from the
        // loaded ad.
        native!!.buildViewAdWithBinder(app, DaroNativeAdBinder.Builder(layout).setTitleViewId(title.id).build())
        assertEquals("AppLovin test ad", title.text.toString())
    }
}
