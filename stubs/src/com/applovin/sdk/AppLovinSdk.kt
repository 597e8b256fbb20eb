/*
 * Stand-in for the AppLovin MAX SDK's core classes (not the real SDK): initialisation completes
 * through its listener, settings and privacy values are kept so a run can read them back, and the
 * mediation debugger is a plain dialog naming the SDK.
 */
package com.applovin.sdk

import android.content.Context
import stubs.StandIn

class AppLovinSdk private constructor(private val context: Context) {
    val settings = AppLovinSdkSettings()
    var isInitialized = false
        private set
    var initializationConfiguration: AppLovinSdkInitializationConfiguration? = null
        private set

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    fun initialize(configuration: AppLovinSdkInitializationConfiguration, listener: SdkInitializationListener) {
        initializationConfiguration = configuration
        StandIn.track(context)
        StandIn.post {
            isInitialized = true
            // Initialisation always succeeds here whatever the key, and the configuration passed
            // back is empty; the real SDK fills it with values such as the user's country code.
            listener.onSdkInitialized(AppLovinSdkConfiguration())
        }
    }

    fun showMediationDebugger() {
        val shown = lastContext ?: context
        StandIn.post { StandIn.showDialog(shown, "AppLovin MAX Mediation Debugger", {}, {}) }
    }

    companion object {
        private var instance: AppLovinSdk? = null
        private var lastContext: Context? = null

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk {
            lastContext = context
            val app = context.applicationContext ?: context
            return instance?.takeIf { it.context === app } ?: AppLovinSdk(app).also { instance = it }
        }
    }
}

class AppLovinSdkSettings {
    var isMuted = false
    var userIdentifier: String? = null
    var isCreativeDebuggerEnabled = true
        private set

    fun setCreativeDebuggerEnabled(enabled: Boolean) {
        isCreativeDebuggerEnabled = enabled
    }
}

class AppLovinSdkConfiguration

class AppLovinSdkInitializationConfiguration private constructor(
    val sdkKey: String,
    val mediationProvider: String?,
    val testDeviceAdvertisingIds: List<String>,
) {
    class Builder internal constructor(private val sdkKey: String) {
        private var mediationProvider: String? = null
        private var testDeviceAdvertisingIds: List<String> = emptyList()

        fun setMediationProvider(provider: String) = apply { mediationProvider = provider }
        fun setTestDeviceAdvertisingIds(ids: List<String>) = apply { testDeviceAdvertisingIds = ids }
        fun build() = AppLovinSdkInitializationConfiguration(sdkKey, mediationProvider, testDeviceAdvertisingIds)
    }

    companion object {
        @JvmStatic
        fun builder(sdkKey: String, context: Context) = Builder(sdkKey)
    }
}

object AppLovinMediationProvider {
    const val MAX = "max"
}

object AppLovinPrivacySettings {
    var userConsent: Boolean? = null
        private set
    var doNotSell: Boolean? = null
        private set

    @JvmStatic
    fun setHasUserConsent(consent: Boolean) {
        userConsent = consent
    }

    @JvmStatic
    fun setDoNotSell(value: Boolean) {
        doNotSell = value
    }
}
