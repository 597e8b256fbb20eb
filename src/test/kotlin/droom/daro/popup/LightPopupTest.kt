/*
 * Loads a light popup unit whose display config comes from the server and shows it in a
 * Robolectric activity. The tests then inspect the dialog: the title colour and close text follow
 * the options passed to the ad unit, and the advertiser name appears. The popup must swap its ad
 * every refresh interval and close itself after the server's auto-close seconds. The close button
 * must dismiss it, and a destroyed popup must report a failure when shown again.
 */
package droom.daro.popup

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.core.view.allViews
import droom.daro.TestSdk
import droom.daro.TestSdk.app
import droom.daro.core.adunit.DaroLightPopupAdUnit
import droom.daro.core.listener.DaroLightPopupAdListener
import droom.daro.core.listener.DaroLightPopupAdLoaderListener
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroLightPopupAd
import droom.daro.core.model.DaroLightPopupAdOptions
import droom.daro.loader.DaroLightPopupAdImpl
import droom.daro.loader.DaroLightPopupAdLoader
import droom.daro.sdk.R
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class LightPopupTest {
    private class Events : DaroLightPopupAdListener {
        val names = mutableListOf<String>()
        override fun onShown(adInfo: DaroAdInfo) { names += "shown" }
        override fun onAdImpression(adInfo: DaroAdInfo) { names += "impression" }
        override fun onAdClicked(adInfo: DaroAdInfo) { names += "clicked" }
        override fun onFailedToShow(adInfo: DaroAdInfo, error: DaroAdDisplayFailError) { names += "failed" }
        override fun onDismiss(adInfo: DaroAdInfo) { names += "dismiss" }
    }

    /**
     * The magenta title and "Later" close text are checked against the views of the shown dialog.
     */
    private val options = DaroLightPopupAdOptions(titleColor = Color.MAGENTA, closeButtonText = "Later")

    /**
     * The server config sets the UI option and the auto-close seconds. A refresh interval of 5
     * drives the swap test. The method waits for the impression, so the dialog is on screen when
     * it returns.
     */
    private fun showPopup(autoCloseSeconds: Int = 15): Triple<DaroLightPopupAdImpl, Events, ComponentActivity> {
        val config = buildJsonObject { put("lightPopupUiOption", "standard"); put("lightPopupAutoCloseSeconds", autoCloseSeconds) }
        TestSdk.start(TestSdk.unit("exit-popup", "light_popup", refreshInterval = 5).copy(displayConfig = config))
        TestSdk.init()
        var popup: DaroLightPopupAd? = null
        DaroLightPopupAdLoader(app, DaroLightPopupAdUnit("exit-popup", options)).apply {
            setListener(object : DaroLightPopupAdLoaderListener {
                override fun onAdLoadSuccess(ad: DaroLightPopupAd, adInfo: DaroAdInfo) { popup = ad }
            })
        }.load()
        TestSdk.idleUntil { popup != null }
        val events = Events()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        popup!!.setListener(events)
        popup!!.show(activity)
        TestSdk.idleUntil { "impression" in events.names }
        return Triple(popup as DaroLightPopupAdImpl, events, activity)
    }

    /**
     * Collects every TextView in the window of the latest dialog.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog().window!!.decorView.allViews.filterIsInstance<TextView>().toList()

    @Test
    fun popupLoadsAndShowsTheAdInTheOptionsColours() {
        val (_, events) = showPopup()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // The names are compared as a set, so the order of "shown" and "impression" is not fixed.
        assertEquals(setOf("shown", "impression"), events.names.toSet())
        val title = dialogTexts().first { it.id == R.id.viewTitle }
        assertEquals("AppLovin test ad", title.text.toString())
        assertEquals(Color.MAGENTA, title.currentTextColor)
        assertEquals("Later", dialogTexts().first { it.id == R.id.viewCloseBtnText }.text.toString())
        // The advertiser text is found by its tag rather than an id.
        assertEquals("AppLovin", dialogTexts().first { it.tag == "daroLightPopupAdvertiser" }.text.toString())
        // the card's tint stays on this popup: a card inflated afresh is untinted
        val card = LayoutInflater.from(app).inflate(R.layout.layout_lightpopup, null).findViewById<View>(R.id.viewAdMain).background
        // Reads the tint of the drawable's colour state by reflection. Null on a freshly inflated
        // card shows that the tint was not applied to the shared layout.
        assertNull(ReflectionHelpers.getField<Any>(ReflectionHelpers.getField<Any>(card, "mColorState"), "mTint"))
    }

    @Test
    fun popupSwapsItsAdEveryRefreshIntervalAndClosesItselfAfterTheServersTime() {
        val (popup, events) = showPopup()
        // The first ad is kept so the swap can be detected by identity.
        val first = popup.currentViewAd
        TestSdk.idleUntil(advanceMillis = 500) { popup.currentViewAd !== first }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // After the swap the dialog is still showing and has not been dismissed. The auto-close
        // comes later.
        assertFalse("dismiss" in events.names)

        TestSdk.idleUntil(advanceMillis = 500) { "dismiss" in events.names }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun closeButtonDismissesAndADestroyedPopupCannotShow() {
        val (popup, events, activity) = showPopup(autoCloseSeconds = 0)
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<android.view.View>(R.id.viewButtonClose).performClick()
        TestSdk.idleUntil { "dismiss" in events.names }

        // Once destroyed, show must report onFailedToShow instead of showing.
        popup.destroy()
        popup.show(activity)
        TestSdk.idleUntil { events.names.last() == "failed" }
    }
}
