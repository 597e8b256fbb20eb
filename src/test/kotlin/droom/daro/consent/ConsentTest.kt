/*
 * Robolectric tests that the SDK's privacy and user settings reach the mediation and network SDKs.
 * started resets the SDK, starts a local server with one banner unit and runs init. Each test then
 * calls the public Daro setters and reads back the values held by the network SDKs on the test
 * classpath. The debugger test also checks which mediation's tool opens, judging by the text of
 * the dialog shown.
 */
package droom.daro.consent

import android.content.Context
import android.widget.TextView
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdSettings
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.gms.ads.AgeRestrictedTreatment
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration.PublisherPrivacyPersonalizationState
import com.inmobi.sdk.InMobiSdk
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import com.ogury.sdk.Ogury
import com.unity3d.ads.metadata.MetaData
import com.unity3d.mediation.LevelPlay
import com.vungle.ads.VunglePrivacySettings
import droom.daro.DaroCoreSDK
import droom.daro.SDKConfig
import droom.daro.TestSdk
import droom.daro.TestSdk.app
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.CoppaStatus
import droom.daro.core.consent.GdprStatus
import droom.daro.core.model.DaroMediationType
import droom.daro.mediation.sdk.device.getAdvertisingId
import droom.daro.sdk.Daro
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private fun started(weights: Map<String, Double> = mapOf("darom" to 1.0), config: SDKConfig = SDKConfig.Builder().build()) {
        TestSdk.start(TestSdk.unit("banner", "banner"), weights = weights)
        TestSdk.init(config)
    }

    @Test
    fun gdprConsentReachesEveryNetwork() {
        started()
        // OPT_IN with a consent string is expected to arrive as consent in each network's own
        // form, such as 1 for the MBridge SDK and a committed "gdpr.consent" key in the Unity
        // metadata.
        Daro.setGdpr(app, GdprStatus.OPT_IN, "consent-string")

        assertEquals(true, AppLovinPrivacySettings.userConsent)
        assertEquals(true, InneractiveAdManager.gdprConsent)
        assertEquals("consent-string", InneractiveAdManager.gdprConsentString)
        assertEquals(true, InMobiSdk.gdprConsent?.getBoolean(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE))
        assertEquals(true, LevelPlay.consent)
        assertEquals(true, VunglePrivacySettings.gdprOptIn)
        assertEquals(1, MBridgeSDKFactory.getMBridgeSDK().consentStatus)
        assertEquals(true, MolocoPrivacy.getPrivacySettings().isUserConsent)
        assertEquals(true, MetaData.committed["gdpr.consent"])

        // Rejecting flips AppLovin consent to false and InMobi's gdpr-applies value to 0. Setting
        // NOT_APPLICABLE afterwards does not turn consent back on.
        Daro.rejectGdpr(app, "")
        assertEquals(false, AppLovinPrivacySettings.userConsent)
        assertEquals(0, InMobiSdk.gdprConsent?.getInt(InMobiSdk.IM_GDPR_CONSENT_GDPR_APPLIES))
        Daro.setGdpr(app, GdprStatus.NOT_APPLICABLE)
        assertEquals(false, AppLovinPrivacySettings.userConsent)
    }

    @Test
    fun ccpaOptOutIsDoNotSellAndCoppaChildIsAgeRestricted() {
        started()
        // OPT_OUT is expected in each network's do-not-sell form, for example the "LDU" data
        // processing option and Google's personalization state DISABLED.
        Daro.setCcpa(app, CcpaStatus.OPT_OUT)
        assertEquals(true, AppLovinPrivacySettings.doNotSell)
        assertEquals(false, VunglePrivacySettings.ccpaOptIn)
        assertEquals(listOf("LDU"), AdSettings.dataProcessingOptions)
        assertEquals(true, MBridgeSDKFactory.getMBridgeSDK().doNotTrack)
        assertEquals(true, MolocoPrivacy.getPrivacySettings().isDoNotSell)
        assertEquals("true", LevelPlay.metaData["do_not_sell"])
        assertEquals(false, MetaData.committed["privacy.consent"])
        assertEquals(0, PangleMediationAdapter.paConsent)
        assertEquals(PublisherPrivacyPersonalizationState.DISABLED, MobileAds.getRequestConfiguration().publisherPrivacyPersonalizationState)

        // grantCCPA reverses the AppLovin flag and sets Google's personalization state back to
        // ENABLED.
        Daro.grantCCPA(app, "")
        assertEquals(false, AppLovinPrivacySettings.doNotSell)
        assertEquals(PublisherPrivacyPersonalizationState.ENABLED, MobileAds.getRequestConfiguration().publisherPrivacyPersonalizationState)

        // CHILD is expected to become each network's age restriction, and the advertising id read
        // through the SDK stays empty until rejectCOPPA. After that call, the Ogury value reads 1
        // instead of 2.
        Daro.setCoppa(app, CoppaStatus.CHILD)
        assertEquals(true, VunglePrivacySettings.coppa)
        assertEquals(true, AdSettings.mixedAudience)
        assertEquals(2, Ogury.childPrivacy)
        assertEquals(true, MolocoPrivacy.getPrivacySettings().isAgeRestrictedUser)
        assertEquals(AgeRestrictedTreatment.CHILD, MobileAds.getRequestConfiguration().ageRestrictedTreatment)
        assertEquals("", app.getAdvertisingId())
        Daro.rejectCOPPA(app)
        assertEquals(1, Ogury.childPrivacy)
        assertTrue(app.getAdvertisingId().isNotEmpty())
    }

    @Test
    fun coppaSetBeforeInitIsAppliedAtInit() {
        TestSdk.start(TestSdk.unit("banner", "banner"))
        // The status is stored before init. The Ogury value is then forced to 0, so reading 1
        // afterwards shows that init applied the stored status.
        Daro.setCoppa(app, CoppaStatus.NOT_CHILD)
        Ogury.applyChildPrivacy(0)
        TestSdk.init()
        assertEquals(1, Ogury.childPrivacy)
    }

    @Test
    fun userIdAndMuteReachBothMediations() {
        // The user id and mute flag given in SDKConfig take effect at init.
        started(config = SDKConfig.Builder().setUserId("first").setAppMuted(true).build())
        assertEquals("first", AppLovinSdk.getInstance(app).settings.userIdentifier)
        assertTrue(MobileAds.isAppMuted)
        assertTrue(AppLovinSdk.getInstance(app).settings.isMuted)

        // Later setter calls take effect without another init, and the user id is also written to
        // the DARO_USER_ID preferences under user_id.
        Daro.setUserId(app, "player-7")
        Daro.setAppMuted(false)
        assertEquals("player-7", AppLovinSdk.getInstance(app).settings.userIdentifier)
        assertEquals("player-7", app.getSharedPreferences("DARO_USER_ID", Context.MODE_PRIVATE).getString("user_id", null))
        assertEquals(false, MobileAds.isAppMuted)
        assertEquals(false, AppLovinSdk.getInstance(app).settings.isMuted)
    }

    @Test
    fun debuggerOfTheHeaviestRegisteredMediationOpens() {
        // With no debugMediationType set, daro outweighs darom 3.0 to 1.0 and so opens the Google
        // Ad Inspector. Setting debugMediationType to DaroM switches to the AppLovin debugger, and
        // an explicit type argument wins over it.
        started(weights = mapOf("daro" to 3.0, "darom" to 1.0), config = SDKConfig.Builder().setDebugMode(true).build())
        Daro.openDebugger(app)
        assertEquals("Google Mobile Ads Ad Inspector", latestDialogText())

        DaroCoreSDK.debugMediationType = DaroMediationType.DaroM
        Daro.openDebugger(app)
        assertEquals("AppLovin MAX Mediation Debugger", latestDialogText())

        Daro.openDebugger(app, DaroMediationType.Daro)
        assertEquals("Google Mobile Ads Ad Inspector", latestDialogText())

        // The registered adapters are copied aside and cleared to check the logged message. The
        // finally block puts them back even when the assertion fails.
        val registered = HashMap(DaroCoreSDK.adapters)
        DaroCoreSDK.adapters.clear()
        DaroCoreSDK.debugMediationType = null
        try {
            Daro.openDebugger(app)
            assertTrue(ShadowLog.getLogsForTag("DARO SDK").any { "no adapter registered" in it.msg })
        } finally {
            DaroCoreSDK.adapters.putAll(registered)
        }
    }

    /**
     * Clears ShadowDialog first so that an earlier dialog is not read, then waits for the next
     * one. It returns the first non-button text found depth first, or null when there is none, and
     * dismisses the dialog before returning.
     */
    private fun latestDialogText(): String? {
        ShadowDialog.reset()
        TestSdk.idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        val texts = mutableListOf<String>()
        fun collect(view: android.view.View) {
            if (view is TextView && view !is android.widget.Button) texts += view.text.toString()
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(dialog.window!!.decorView)
        dialog.dismiss()
        return texts.firstOrNull()
    }
}
