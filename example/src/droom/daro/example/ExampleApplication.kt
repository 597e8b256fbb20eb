/*
 * Starts the SDK in debug mode with a fixed user id, then builds an app open ad manager and starts
 * loading an ad right away. ExampleActivity shows that ad through appOpenAds when the user
 * returns. report logs each line at info level under TAG, the tag that ExampleRun reads back.
 */
package droom.daro.example

import android.app.Application
import android.util.Log
import droom.daro.SDKConfig
import droom.daro.core.adunit.DaroAppOpenAdUnit
import droom.daro.core.appopen.DaroAppOpenAdManager
import droom.daro.core.listener.DaroAppOpenAdListener
import droom.daro.core.model.DaroAdDisplayFailError
import droom.daro.core.model.DaroAdInfo
import droom.daro.sdk.Daro

/** The host app's part: start the SDK, and keep an app open ad for returns to the app. */
class ExampleApplication : Application() {
    /**
     * Set in onCreate, which Android runs before any activity is created, so
     * ExampleActivity.onResume finds it initialised.
     */
    lateinit var appOpenAds: DaroAppOpenAdManager

    override fun onCreate() {
        super.onCreate()
        Daro.init(this, SDKConfig.Builder().setDebugMode(true).setUserId("example-user").build())
        appOpenAds = DaroAppOpenAdManager.Builder(this)
            .setAdUnit(DaroAppOpenAdUnit("example-app-open"))
            .setAppOpenAdListener(object : DaroAppOpenAdListener {
                override fun onShown(adInfo: DaroAdInfo) = report("app open shown via ${adInfo.mediation}")
                override fun onFailedToShow(adInfo: DaroAdInfo, error: DaroAdDisplayFailError) = report("app open not shown: ${error.message}")
                override fun onDismiss(adInfo: DaroAdInfo) = report("app open dismissed")
            })
            .setPaidEventListener { report("app open paid ${it.valueMicros} micros ${it.currencyCode}") }
            .build()
        appOpenAds.loadAd()
    }

    companion object {
        const val TAG = "DaroExample"

        fun report(message: String) {
            Log.i(TAG, message)
        }
    }
}
