/*
 * Builds a scrolling column of three buttons and six ad views, then loads every ad view at once.
 * Each button creates a fresh loader that shows its full-screen ad as soon as it loads. Every ad
 * view gets an AdViewReport and a paid-event reporter through view, and every full-screen ad gets
 * a FullScreenReport, so outcomes become report lines that ExampleRun reads. The returning flag is
 * set in onRestart and cleared in onResume, so the app open ad shows only on a resume that follows
 * a stop.
 */
package droom.daro.example

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.adunit.DaroLightPopupAdUnit
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.listener.DaroInterstitialAdListener
import droom.daro.core.listener.DaroInterstitialAdLoaderListener
import droom.daro.core.listener.DaroLightPopupAdListener
import droom.daro.core.listener.DaroLightPopupAdLoaderListener
import droom.daro.core.listener.DaroRewardedAdListener
import droom.daro.core.listener.DaroRewardedAdLoaderListener
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroBannerSize
import droom.daro.core.model.DaroError
import droom.daro.core.model.DaroInterstitialAd
import droom.daro.core.model.DaroLightPopupAd
import droom.daro.core.model.DaroLightPopupAdOptions
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroRewardedAd
import droom.daro.core.model.DaroViewAd
import droom.daro.core.model.nativetemplate.DaroNativeAdTemplate
import droom.daro.example.ExampleApplication.Companion.report
import droom.daro.loader.DaroInterstitialAdLoader
import droom.daro.loader.DaroLightPopupAdLoader
import droom.daro.loader.DaroRewardedAdLoader
import droom.daro.view.DaroAdView
import droom.daro.view.DaroAdViewListener
import droom.daro.view.DaroBannerAdView
import droom.daro.view.DaroNativeAdView

/** Loads each ad format: banners and natives on screen, full-screen formats from buttons. */
class ExampleActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ad views must be direct children of this column, because forEachAdView scans only direct
        // children; the buttons are skipped there because they are not DaroAdView.
        val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        column.addView(button("Interstitial") { showInterstitial() })
        column.addView(button("Rewarded") { showRewarded() })
        column.addView(button("Light popup") { showLightPopup() })
        // a `du` key, as the dashboard gives it, and plain ad-unit ids, which the SDK looks up
        column.addView(view("banner", DaroBannerAdView(this, DaroBannerAdUnit(BANNER_KEY, DaroBannerSize.BANNER))))
        // DaroBannerSize.MREC is 300 by 250 dp, against 320 by 50 for BANNER.
        column.addView(view("mrec", DaroBannerAdView(this, DaroBannerAdUnit("example-mrec", DaroBannerSize.MREC))))
        // Draws the native ad in the app's own views, mapped by the binder that ownLayout returns.
        column.addView(view("native", DaroNativeAdView(this, DaroNativeAdUnit("example-native")).apply { setAdBinder(ownLayout()) }))
        // Three more native views load the same ad unit id, each drawn by a different template;
        // the colours are passed positionally to each template's constructor.
        for ((name, template) in listOf(
            "banner template" to DaroNativeAdTemplate.Banner(Color.WHITE, Color.BLACK, Color.DKGRAY, Color.BLUE, Color.WHITE, Color.GRAY),
            "line template" to DaroNativeAdTemplate.Line(Color.WHITE, Color.BLACK, Color.LTGRAY, Color.BLACK),
            "line center template" to DaroNativeAdTemplate.LineCenter(Color.BLACK, Color.WHITE, Color.DKGRAY, Color.WHITE),
        )) {
            column.addView(view(name, DaroNativeAdView(this, DaroNativeAdUnit("example-native")).apply {
                // this@ExampleActivity is needed because inside apply, this is the
                // DaroNativeAdView.
                setAdBinder(DaroNativeAdBinder.fromTemplate(this@ExampleActivity, template))
            }))
        }
        setContentView(ScrollView(this).apply { addView(column) })
        // Loads start only after the whole tree is the content view, and each ad view is loaded
        // once here.
        column.forEachAdView { it.loadAd() }
    }

    private var returning = false

    override fun onRestart() {
        super.onRestart()
        // onRestart runs only when a stopped activity comes back, not on first launch, so the
        // first onResume shows no app open ad.
        returning = true
    }

    override fun onResume() {
        super.onResume()
        // The cast requires the app's Application to be ExampleApplication; any other class throws
        // ClassCastException.
        if (returning) (application as ExampleApplication).appOpenAds.showIfAvailable(this)
        // Cleared on every resume, so a resume that follows only a pause, with no stop in between,
        // shows nothing.
        returning = false
    }

    private fun button(text: String, onClick: () -> Unit) = Button(this).apply {
        this.text = text
        setOnClickListener { onClick() }
    }

    /**
     * Returns the same view typed as V, so callers pass it straight to addView; name labels each
     * of this view's report lines, e.g. "mrec impression".
     */
    private fun <V : DaroAdView<*, *>> view(name: String, view: V): V = view.apply {
        setListener(AdViewReport(name))
        setPaidEventListener { report("$name paid ${it.valueMicros} micros ${it.currencyCode}") }
    }

    private fun LinearLayout.forEachAdView(action: (DaroAdView<*, *>) -> Unit) =
        (0 until childCount).map { getChildAt(it) }.filterIsInstance<DaroAdView<*, *>>().forEach(action)

    /** The app's own native layout: title, body, icon, media and call-to-action. */
    private fun ownLayout(): DaroNativeAdBinder {
        // Fresh ids in the order icon, title, body, media and call-to-action; the builder below
        // refers to each role by its index.
        val ids = IntArray(5) { View.generateViewId() }
        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // LayoutParams takes pixels, so the icon is 96 by 96 px whatever the screen density.
            addView(ImageView(this@ExampleActivity).apply { id = ids[0] }, LinearLayout.LayoutParams(96, 96))
            addView(TextView(this@ExampleActivity).apply { id = ids[1] })
            addView(TextView(this@ExampleActivity).apply { id = ids[2] })
            // -1 is MATCH_PARENT: the media container spans the width and is 240 px tall.
            addView(FrameLayout(this@ExampleActivity).apply { id = ids[3] }, LinearLayout.LayoutParams(-1, 240))
            addView(Button(this@ExampleActivity).apply { id = ids[4] })
        }
        return DaroNativeAdBinder.Builder(layout).setIconViewId(ids[0]).setTitleViewId(ids[1]).setBodyTextViewId(ids[2])
            .setMediaViewGroupId(ids[3]).setCallToActionViewId(ids[4]).build()
    }

    /**
     * Each tap builds a new loader and loads again, because nothing here keeps a loaded ad. The
     * listener is set before load is called.
     */
    private fun showInterstitial() = DaroInterstitialAdLoader(this, DaroInterstitialAdUnit("example-interstitial")).apply {
        setListener(object : DaroInterstitialAdLoaderListener {
            override fun onAdLoadSuccess(ad: DaroInterstitialAd, adInfo: DaroAdInfo) {
                report("interstitial loaded via ${adInfo.mediation}")
                // Listeners are set before show so that the show, impression and paid events reach
                // the reports.
                ad.setListener(FullScreenReport("interstitial"))
                ad.setPaidEventListener { report("interstitial paid ${it.valueMicros} micros ${it.currencyCode}") }
                ad.show(this@ExampleActivity)
            }

            override fun onAdLoadFail(error: DaroError) = report("interstitial failed: ${error.errorCodeName}")
        })
    }.load()

    private fun showRewarded() = DaroRewardedAdLoader(this, DaroRewardedAdUnit("example-rewarded")).apply {
        setListener(object : DaroRewardedAdLoaderListener {
            override fun onAdLoadSuccess(ad: DaroRewardedAd, adInfo: DaroAdInfo) {
                report("rewarded loaded via ${adInfo.mediation}")
                ad.setListener(FullScreenReport("rewarded"))
                ad.show(this@ExampleActivity)
            }

            override fun onAdLoadFail(error: DaroError) = report("rewarded failed: ${error.errorCodeName}")
        })
    }.load()

    /**
     * The options give the popup a yellow title colour; loading and showing follow
     * showInterstitial, without a paid-event listener.
     */
    private fun showLightPopup() = DaroLightPopupAdLoader(this, DaroLightPopupAdUnit("example-light-popup", DaroLightPopupAdOptions(titleColor = Color.YELLOW))).apply {
        setListener(object : DaroLightPopupAdLoaderListener {
            override fun onAdLoadSuccess(ad: DaroLightPopupAd, adInfo: DaroAdInfo) {
                report("light popup loaded via ${adInfo.mediation}")
                ad.setListener(FullScreenReport("light popup"))
                ad.show(this@ExampleActivity)
            }

            override fun onAdLoadFail(error: DaroError) = report("light popup failed: ${error.errorCodeName}")
        })
    }.load()

    /** Reports what a view's ad does. */
    class AdViewReport(private val name: String) : DaroAdViewListener {
        // AdViewReport is nested rather than inner, so ComposeExampleActivity builds it without an
        // ExampleActivity. A success reads e.g. "banner loaded via X (Y)", and ExampleRun counts
        // mediations by the word after "loaded via".
        override fun onAdLoadSuccess(ad: DaroViewAd, adInfo: DaroAdInfo) = report("$name loaded via ${adInfo.mediation} (${adInfo.networkName})")
        override fun onAdLoadFail(error: DaroError) = report("$name failed: ${error.errorCodeName}")
        override fun onAdImpression(adInfo: DaroAdInfo) = report("$name impression")
        override fun onAdClicked(adInfo: DaroAdInfo) = report("$name clicked")
    }

    /** Reports what a full-screen ad does. */
    class FullScreenReport(private val name: String) : DaroInterstitialAdListener, DaroRewardedAdListener, DaroLightPopupAdListener {
        /**
         * One class implements all three full-screen listener interfaces, so every loader above
         * can take a FullScreenReport; ExampleRun waits for its "<name> dismissed" line.
         */
        override fun onShown(adInfo: DaroAdInfo) = report("$name shown")
        override fun onFailedToShow(adInfo: DaroAdInfo, error: DaroAdDisplayFailError) = report("$name not shown: ${error.message}")
        override fun onDismiss(adInfo: DaroAdInfo) = report("$name dismissed")
        override fun onAdImpression(adInfo: DaroAdInfo) = report("$name impression")
        override fun onAdClicked(adInfo: DaroAdInfo) = report("$name clicked")
        override fun onEarnedReward(adInfo: DaroAdInfo, rewardItem: DaroRewardedAd.DaroRewardedItem) = report("$name reward ${rewardItem.amount} ${rewardItem.type}")
    }

    companion object {
        const val BANNER_KEY = "duOgJuDBthCM_NLyIGRk9_KGoOLxFaaC6jr1BNewocLjU7Tm8MGi18v7BRTXsKHC41O05uQEssLrz8Uxl_Xxl4MztObw0"
    }
}
