/*
 * Robolectric tests of the Compose banner and native entry points. screen starts a fresh SDK
 * against a local replacement server that holds one banner unit and one native unit, initializes
 * it, and sets a ComposeView as an activity's content. Each test then composes an ad and polls the
 * main looper until it loads.
 */
package droom.daro.compose

import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.compose.material3.Text
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.allViews
import com.applovin.mediation.ads.MaxAdView
import droom.daro.TestSdk
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroBannerSize
import droom.daro.core.model.DaroViewAd
import droom.daro.view.DaroAdViewListener
import droom.daro.view.DaroBannerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComposeTest {
    /**
     * Counts successful loads only; the other listener callbacks keep their defaults.
     */
    private class Loads : DaroAdViewListener {
        var count = 0
        override fun onAdLoadSuccess(ad: DaroViewAd, adInfo: DaroAdInfo) { count++ }
    }

    private fun screen(): Pair<ComponentActivity, ComposeView> {
        TestSdk.start(TestSdk.unit("home-banner", "banner"), TestSdk.unit("feed-native", "native"))
        TestSdk.init()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        return activity to ComposeView(activity).also { activity.setContentView(it) }
    }

    @Test
    fun bannerShowsItsAdAndIsReleasedWithTheComposition() {
        val (activity, compose) = screen()
        val loads = Loads()
        compose.setContent { DaroBanner(DaroBannerAdUnit("home-banner", DaroBannerSize.BANNER), listener = loads) }
        // Moves the main looper clock on 20 ms per pass so that delayed work can run. idleUntil
        // gives up after 20 seconds of real time.
        TestSdk.idleUntil(advanceMillis = 20) { loads.count == 1 }

        val banner = activity.window.decorView.allViews.filterIsInstance<DaroBannerAdView>().single()
        val maxView = banner.getChildAt(0) as MaxAdView
        // The stub ad shows its title and the unit's AppLovin id, which TestSdk.unit defaults to
        // "al-" followed by the unit id.
        assertTrue(maxView.allViews.any { it is android.widget.TextView && it.text == "AppLovin test ad\nal-home-banner" })

        // An empty composition drops DaroBanner, and the test passes only once the MaxAdView that
        // the banner showed is destroyed.
        compose.setContent { }
        TestSdk.idleUntil(advanceMillis = 20) { maxView.destroyed }
    }

    @Test
    fun nativeSlotsShowTheLoadedAd() {
        val (activity, compose) = screen()
        val loads = Loads()
        val titles = mutableListOf<String>()
        val actions = mutableListOf<String>()
        compose.setContent {
            DaroNative(DaroNativeAdUnit("feed-native"), listener = loads) {
                DaroNativeAdTitle { titles += it; Text(it) }
                DaroNativeCallToAction { actions += it; Text(it) }
                DaroNativeIcon()
                DaroNativeMedia()
            }
        }
        TestSdk.idleUntil(advanceMillis = 20) { loads.count == 1 && titles.lastOrNull() == "AppLovin test ad" }

        assertEquals("Install", actions.last())
        val views = activity.window.decorView.allViews.toList()
        // A fully opaque ImageView with a drawable shows that the icon slot is filled. isShown
        // checks that the media text is visible all the way up through its parents.
        assertTrue(views.filterIsInstance<ImageView>().any { it.alpha == 1f && it.drawable != null })
        assertTrue(views.any { it is android.widget.TextView && it.text == "AppLovin test ad\nal-feed-native" && it.isShown })
    }
}
