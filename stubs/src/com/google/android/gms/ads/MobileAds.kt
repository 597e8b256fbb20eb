/*
 * Stand-in for Google Mobile Ads' core classes (not the real SDK): initialisation completes through
 * its listener, the request configuration and mute flag are kept so a run can read them back, the
 * Ad Inspector is a plain dialog naming the SDK, and each ad is served by the "AdMob" network and
 * earns StandIn.REVENUE_MICROS per impression.
 */
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import stubs.StandIn

object MobileAds {
    private var requestConfiguration = RequestConfiguration.Builder().build()
    private var initializationStatus: InitializationStatus? = null
    var isAppMuted = false
        private set

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        StandIn.track(context)
        StandIn.post {
            // The status always holds one READY entry keyed by this class's name, whereas the SDK
            // lists each mediation adapter under its own class name and can report one as not
            // ready.
            val status = InitializationStatus(mapOf(MobileAds::class.java.name to AdapterStatus(AdapterStatus.State.READY)))
            initializationStatus = status
            listener.onInitializationComplete(status)
        }
    }

    @JvmStatic
    fun getInitializationStatus(): InitializationStatus? = initializationStatus

    @JvmStatic
    fun getRequestConfiguration(): RequestConfiguration = requestConfiguration

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun setAppMuted(muted: Boolean) {
        isAppMuted = muted
    }

    fun interface OnAdInspectorClosedListener {
        fun onAdInspectorClosed(error: AdError?)
    }

    @JvmStatic
    fun openAdInspector(context: Context, listener: OnAdInspectorClosedListener) {
        // A plain dialog replaces the SDK's inspector, and closing it always reports a null error,
        // even though the SDK can report an error, such as when the device is not a test device.
        StandIn.post { StandIn.showDialog(context, "Google Mobile Ads Ad Inspector", {}, { listener.onAdInspectorClosed(null) }) }
    }
}

enum class AgeRestrictedTreatment { UNSPECIFIED, CHILD }

class RequestConfiguration private constructor(
    val testDeviceIds: List<String>,
    val publisherPrivacyPersonalizationState: PublisherPrivacyPersonalizationState,
    val ageRestrictedTreatment: AgeRestrictedTreatment,
    val tagForChildDirectedTreatment: Int,
) {
    enum class PublisherPrivacyPersonalizationState { DEFAULT, ENABLED, DISABLED }

    fun toBuilder() = Builder().setTestDeviceIds(testDeviceIds)
        .setPublisherPrivacyPersonalizationState(publisherPrivacyPersonalizationState)
        .setAgeRestrictedTreatment(ageRestrictedTreatment)
        .setTagForChildDirectedTreatment(tagForChildDirectedTreatment)

    class Builder {
        private var testDeviceIds: List<String> = emptyList()
        private var state = PublisherPrivacyPersonalizationState.DEFAULT
        private var treatment = AgeRestrictedTreatment.UNSPECIFIED
        private var tag = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED

        fun setTestDeviceIds(ids: List<String>) = apply { testDeviceIds = ids }
        fun setPublisherPrivacyPersonalizationState(value: PublisherPrivacyPersonalizationState) = apply { state = value }
        fun setAgeRestrictedTreatment(value: AgeRestrictedTreatment) = apply { treatment = value }
        fun setTagForChildDirectedTreatment(value: Int) = apply { tag = value }
        fun build() = RequestConfiguration(testDeviceIds, state, treatment, tag)
    }

    companion object {
        const val TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1
    }
}

class AdRequest private constructor(val networkExtras: Map<Class<out MediationExtrasReceiver>, Bundle>) {
    class Builder {
        private val extras = mutableMapOf<Class<out MediationExtrasReceiver>, Bundle>()
        fun addNetworkExtrasBundle(adapter: Class<out MediationExtrasReceiver>, bundle: Bundle) = apply { extras[adapter] = bundle }
        fun build() = AdRequest(extras.toMap())
    }
}

/**
 * Unlike the SDK's AdError, this one has no domain or cause.
 */
open class AdError(val code: Int, val message: String) {
    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }
}

class LoadAdError(code: Int, message: String, val responseInfo: ResponseInfo?) : AdError(code, message)

class AdapterResponseInfo(val adSourceName: String, val latencyMillis: Long)

class ResponseInfo(
    val loadedAdapterResponseInfo: AdapterResponseInfo?,
    val adapterResponses: List<AdapterResponseInfo>,
) {
    companion object {
        /** The response of an ad that the stand-in served. */
        @JvmStatic
        fun served() = AdapterResponseInfo("AdMob", 0L).let { ResponseInfo(it, listOf(it)) }
    }
}

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long) {
    companion object {
        const val PRECISION_TYPE_PRECISE = 3
        /**
         * Every impression earns the same fixed amount, in USD and marked precise, whereas the SDK
         * reports the value of each impression.
         */
        @JvmStatic
        fun earned() = AdValue(PRECISION_TYPE_PRECISE, "USD", StandIn.REVENUE_MICROS)
    }
}

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: com.google.android.gms.ads.rewarded.RewardItem)
}

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdClicked() {}
}

abstract class FullScreenContentCallback {
    open fun onAdImpression() {}
    open fun onAdClicked() {}
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(error: AdError) {}
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}
