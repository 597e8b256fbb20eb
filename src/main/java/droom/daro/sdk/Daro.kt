package droom.daro.sdk

import android.app.Application
import android.content.Context

import droom.daro.DaroCoreSDK
import droom.daro.SDKConfig
import droom.daro.adapter.DaroCoreBridge
import droom.daro.adapter2.DaroBridge
import droom.daro.core.consent.CcpaStatus
import droom.daro.core.consent.CoppaStatus
import droom.daro.core.consent.GdprStatus
import droom.daro.core.model.DaroMediationType
import droom.daro.mediation.sdk.adapters.AdapterUtils
import droom.daro.mediation.sdk.consent.CoppaStatusHolder

/**
 * Daro Mediation SDK
 *
 * This is the single entry point for the Daro Mediation SDK.
 *
 * ## Consent Handling
 *
 * ```kotlin
 * // For GDPR
 * Daro.setGdpr(context, GdprStatus.OPT_IN, consentString)
 *
 * // For CCPA
 * Daro.setCcpa(context, CcpaStatus.OPT_IN, consentString)
 *
 * // For COPPA
 * Daro.setCoppa(context, CoppaStatus.CHILD)
 * ```
 *
 * ## User Identification
 *
 * ```kotlin
 * Daro.setUserId(context, "user_123")
 * ```
 *
 * @see SDKConfig for configuration options
 * @see GdprStatus for GDPR consent options
 * @see CcpaStatus for CCPA consent options
 * @see CoppaStatus for COPPA options
 */
object Daro : DaroCoreSDK.Bridge {

    /**
     * The current SDK version for debugging and compatibility purposes.
     */
    @JvmField
    val SDK_VERSION = "2.0.0"

    /**
     * Whether the current implementation supports the ad choices placement option of the Native format.
     */
    @JvmField
    val SUPPORTS_NATIVE_AD_CHOICES_PLACEMENT = true

    private val bridge: DaroBridge = DaroBridge

    private val bridges: List<DaroCoreSDK.Bridge> = listOf(DaroCoreBridge, bridge)

    /**
     * Initialize the Daro Mediation SDK.
     *
     * @param application The Application.
     * @param sdkConfig SDKConfig with the SDK settings.
     *
     * @see SDKConfig for all available configuration options
     */
    override fun init(
        application: Application,
        sdkConfig: SDKConfig,
    ) {
        // Initialize Daro Core with the bridge to adapter layer
        bridge.init(application, sdkConfig)
    }

    /**
     * Initialize the SDK and suspend until initialization completes.
     *
     * @return the initialization result
     */
    override suspend fun initAsync(application: Application, sdkConfig: SDKConfig) = bridge.initAsync(application, sdkConfig)

    /**
     * Forwards the app's mute state to every adapter.
     *
     * @param isMute true if app volume is muted
     */
    override fun setAppMuted(isMute: Boolean) {
        DaroCoreSDK.adapters.values.forEach {
            it.setAppMuted(isMute)
        }
    }

    /**
     * Propagate GDPR consent status to all mediation networks via core SDK.
     *
     * Example:
     * ```kotlin
     * Daro.setGdpr(context, GdprStatus.OPT_IN, consentString)
     *
     * // Or without consent string
     * Daro.setGdpr(context, GdprStatus.OPT_OUT)
     * ```
     *
     * @param context Application context
     * @param status GdprStatus indicating consent status
     * @param consentString Optional consent string; empty by default.
     */
    @JvmOverloads
    fun setGdpr(context: Context, status: GdprStatus, consentString: String = "") {
        // Propagate to all mediation networks via core SDK
        DaroCoreSDK.propagateGdpr(context, status, consentString)
    }

    /**
     * Propagate CCPA consent status to all mediation networks via core SDK.
     *
     * Example:
     * ```kotlin
     * Daro.setCcpa(context, CcpaStatus.OPT_IN, consentString)
     *
     * // Or without consent string
     * Daro.setCcpa(context, CcpaStatus.OPT_OUT)
     * ```
     *
     * @param context Application context
     * @param status CcpaStatus indicating user's opt-in/opt-out choice
     * @param consentString Optional consent string; empty by default.
     */
    @JvmOverloads
    fun setCcpa(context: Context, status: CcpaStatus, consentString: String = "") {
        // Propagate to all mediation networks via core SDK
        DaroCoreSDK.propagateCcpa(context, status, consentString)
    }

    /**
     * Set COPPA (Children's Online Privacy Protection Act) status for all mediation networks.
     *
     * Example:
     * ```kotlin
     * Daro.setCoppa(context, CoppaStatus.CHILD)
     *
     * Daro.setCoppa(context, CoppaStatus.NOT_CHILD)
     * ```
     *
     * @param context Application context
     * @param status CoppaStatus indicating if the app is directed at children
     */
    fun setCoppa(context: Context, status: CoppaStatus) {
        // Store the COPPA status
        CoppaStatusHolder.coppaStatus = status

        // Forward to all unique adapter networks
        AdapterUtils.getDistinctNetworks(DaroCoreSDK.adapters.values).forEach { network ->
            network.setCoppa(context, status)
        }
    }

    /**
     * Grants GDPR consent status for advertising.
     *
     * @deprecated Use [setGdpr] with [GdprStatus.OPT_IN] instead.
     * @param consentString Consent string.
     */
    @Deprecated(
        message = "Use setGdpr(context, GdprStatus.OPT_IN, consentString) instead.",
        replaceWith = ReplaceWith("setGdpr(context, GdprStatus.OPT_IN, consentString)", "droom.daro.core.consent.GdprStatus")
    )
    override fun grantGdpr(context: Context, consentString: String) {
        setGdpr(context, GdprStatus.OPT_IN, consentString)
    }

    /**
     * Rejects GDPR consent status for advertising.
     *
     * @deprecated Use [setGdpr] with [GdprStatus.OPT_OUT] instead.
     * @param consentString Consent string.
     */
    @Deprecated(
        message = "Use setGdpr(context, GdprStatus.OPT_OUT, consentString) instead.",
        replaceWith = ReplaceWith("setGdpr(context, GdprStatus.OPT_OUT, consentString)", "droom.daro.core.consent.GdprStatus")
    )
    override fun rejectGdpr(context: Context, consentString: String) {
        setGdpr(context, GdprStatus.OPT_OUT, consentString)
    }

    /**
     * Grants CCPA opt-in consent status for advertising.
     *
     * @deprecated Use [setCcpa] with [CcpaStatus.OPT_IN] instead.
     * @param consentString Consent string.
     */
    @Deprecated(
        message = "Use setCcpa(context, CcpaStatus.OPT_IN, consentString) instead.",
        replaceWith = ReplaceWith("setCcpa(context, CcpaStatus.OPT_IN, consentString)", "droom.daro.core.consent.CcpaStatus")
    )
    override fun grantCCPA(context: Context, consentString: String) {
        setCcpa(context, CcpaStatus.OPT_IN, consentString)
    }

    /**
     * Rejects CCPA opt-in consent status for advertising.
     *
     * @deprecated Use [setCcpa] with [CcpaStatus.OPT_OUT] instead.
     * @param consentString Consent string.
     */
    @Deprecated(
        message = "Use setCcpa(context, CcpaStatus.OPT_OUT, consentString) instead.",
        replaceWith = ReplaceWith("setCcpa(context, CcpaStatus.OPT_OUT, consentString)", "droom.daro.core.consent.CcpaStatus")
    )
    override fun rejectCCPA(context: Context, consentString: String) {
        setCcpa(context, CcpaStatus.OPT_OUT, consentString)
    }

    /**
     * Grants COPPA status for advertising.
     *
     * @deprecated Use [setCoppa] with [CoppaStatus.CHILD] instead.
     */
    @Deprecated(
        message = "Use setCoppa(context, CoppaStatus.CHILD) instead.",
        replaceWith = ReplaceWith("setCoppa(context, CoppaStatus.CHILD)", "droom.daro.core.consent.CoppaStatus")
    )
    override fun grantCOPPA(context: Context) {
        setCoppa(context, CoppaStatus.CHILD)
    }

    /**
     * Rejects COPPA status for advertising.
     *
     * @deprecated Use [setCoppa] with [CoppaStatus.NOT_CHILD] instead.
     */
    @Deprecated(
        message = "Use setCoppa(context, CoppaStatus.NOT_CHILD) instead.",
        replaceWith = ReplaceWith("setCoppa(context, CoppaStatus.NOT_CHILD)", "droom.daro.core.consent.CoppaStatus")
    )
    override fun rejectCOPPA(context: Context) {
        setCoppa(context, CoppaStatus.NOT_CHILD)
    }

    /**
     * Sets user's ID to be forwarded to all mediation networks.
     *
     * @param userId User ID to forward.
     */
    override fun setUserId(
        context: Context,
        userId: String,
    ) {
        DaroCoreSDK.propagateUserId(context, userId)
    }

    /**
     * Opens the Daro Mediation Debugger UI for troubleshooting.
     *
     * @param context Context used to launch the debugger UI
     */
    override fun openDebugger(context: Context) {
        DaroCoreSDK.openMediationDebugger(context)
    }

    /**
     * Opens the Daro Mediation Debugger filtered by the given mediation type.
     *
     * Example:
     * ```kotlin
     * Daro.openDebugger(context, mediation)
     * ```
     *
     * @param context Context used to launch the debugger UI
     * @param mediation DaroMediationType to filter
     */
    fun openDebugger(context: Context, mediation: DaroMediationType) {
        DaroCoreSDK.openDebuggerFor(context, mediation)
    }
}
