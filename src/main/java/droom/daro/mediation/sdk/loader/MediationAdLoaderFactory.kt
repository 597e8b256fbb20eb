/*
 * Defines what each mediation backend must supply: SDK setup, user and mute settings, a debugger,
 * and one builder per ad format that returns a SingleAdLoader. Callers set up the SDK with
 * initializeSdk and can suspend on awaitInitialized. They then call buildInternalSingleLoader,
 * which picks the builder from the ad unit's runtime type. Any exception a builder throws becomes
 * a null result, so callers must handle null.
 */
package droom.daro.mediation.sdk.loader

import android.app.Application
import android.content.Context

import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.core.adunit.DaroDefaultAdUnit
import droom.daro.core.adunit.DaroInterstitialAdUnit
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.adunit.DaroRewardedAdUnit
import droom.daro.core.model.DaroMediationType
import droom.daro.core.model.DaroNativeAdChoicePlacement
import droom.daro.mediation.sdk.adapters.NetworkAdapter

/**
 * Subclasses give the identity values and implement every builder; only the dispatch in
 * buildInternalSingleLoader is shared.
 */
abstract class MediationAdLoaderFactory {

    abstract val mediationType: DaroMediationType

    abstract val logName: String

    abstract val networks: List<NetworkAdapter>

    /**
     * Starts as true and is never reassigned here, so the getter returns true unless a subclass
     * overrides it.
     */
    private var _shouldRefreshWhenImpressionFailed = true
    /**
     * Open so that a subclass can replace the backing value with its own rule.
     */
    open val shouldRefreshWhenImpressionFailed: Boolean
        get() = _shouldRefreshWhenImpressionFailed

    // ===============================================================================================
    // SDK Lifecycle
    // ===============================================================================================
    abstract fun initializeSdk(application: Application, config: SDKConfig)

    // Returns immediately unless a subclass overrides it.
    open suspend fun awaitInitialized() {}

    /**
     * Takes a Context, unlike setAppMuted, so a backend that needs one for the user id can use it.
     */
    abstract fun setUserId(context: Context, userId: String)

    abstract fun setAppMuted(muted: Boolean)

    abstract fun openDebugger(context: Context)

    // ===============================================================================================
    // Ad Loader Builders
    // ===============================================================================================
    abstract fun buildInternalBannerSingleLoader(
        context: Context,
        adUnit: DaroBannerAdUnit,
        mediationAdUnitId: String,
        adUnitSeqId: Long? = null,
    ): SingleAdLoader

    /**
     * Reached from buildInternalSingleLoader for a DaroInterstitialAdUnit, and its exceptions
     * become null there.
     */
    abstract fun buildInternalInterstitialSingleLoader(
        context: Context,
        adUnit: DaroInterstitialAdUnit,
        mediationAdUnitId: String,
        adUnitSeqId: Long? = null,
    ): SingleAdLoader

    /**
     * Reached for a DaroAppOpenAdUnit, and any exception becomes null in the caller.
     */
    abstract fun buildAppOpenAdLoader(
        context: Context,
        adUnit: DaroAppOpenAdUnit,
        mediationAdUnitId: String,
        adUnitSeqId: Long? = null,
    ): SingleAdLoader

    /**
     * Reached for a DaroRewardedAdUnit, and any exception becomes null in the caller.
     */
    abstract fun createRewardedAdLoader(
        context: Context,
        adUnit: DaroRewardedAdUnit,
        mediationAdUnitId: String,
        adUnitSeqId: Long? = null,
    ): SingleAdLoader

    /**
     * The dispatcher never passes placement, so loaders built through it always use BOTTOM_RIGHT.
     */
    abstract fun buildInternalNativeSingleLoader(
        context: Context,
        adUnit: DaroNativeAdUnit,
        mediationAdUnitId: String,
        placement: DaroNativeAdChoicePlacement = DaroNativeAdChoicePlacement.BOTTOM_RIGHT,
        adUnitSeqId: Long? = null,
    ): SingleAdLoader


    // ===============================================================================================
    // Main Entry Point
    // ===============================================================================================
    /**
     * Builds the [SingleAdLoader] matching the ad unit's type, or returns null when building fails.
     */
    internal fun buildInternalSingleLoader(
        context: Context,
        adUnit: DaroDefaultAdUnit,
        mediationAdUnitId: String,
        adUnitSeqId: Long? = null,
    ): SingleAdLoader? = try {
        // Native passes adUnitSeqId by name because placement sits before it, and a positional
        // fourth argument would land in placement.
        when (adUnit) {
            is DaroBannerAdUnit -> buildInternalBannerSingleLoader(context, adUnit, mediationAdUnitId, adUnitSeqId)

            is DaroNativeAdUnit -> buildInternalNativeSingleLoader(context, adUnit, mediationAdUnitId, adUnitSeqId = adUnitSeqId)

            is DaroInterstitialAdUnit -> buildInternalInterstitialSingleLoader(context, adUnit, mediationAdUnitId, adUnitSeqId)

            is DaroAppOpenAdUnit -> buildAppOpenAdLoader(context, adUnit, mediationAdUnitId, adUnitSeqId)

            is DaroRewardedAdUnit -> createRewardedAdLoader(context, adUnit, mediationAdUnitId, adUnitSeqId)
        }
    } catch (e: Exception) {
        // The cause is dropped, so a null result cannot tell a failed banner apart from a failed
        // rewarded build.
        null
    }
}
