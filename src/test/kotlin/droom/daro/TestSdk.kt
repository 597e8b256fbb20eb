package droom.daro

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.allViews
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import droom.daro.core.data.database.AdEventLogDatabase
import droom.daro.core.data.database.AdUnitInfoDatabase
import droom.daro.core.routing.MediationReadiness
import droom.daro.core.routing.RoutingPolicySource
import droom.daro.mediation.sdk.cache.AdUnitCache
import droom.daro.mediation.sdk.consent.CoppaStatusHolder
import droom.daro.mediation.sdk.crypto.NoOpCacheStore
import droom.daro.mediation.sdk.network.DaroNetworkClient
import droom.daro.mediation.sdk.report.InitReporter
import droom.daro.mediation.sdk.report.RemoteAdEventLogger
import droom.daro.sdk.Daro
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import stubs.server.AdUnitData
import stubs.server.AppData
import stubs.server.ReplacementServer
import java.time.Duration

/** A fresh SDK in a started process, pointed at a replacement server on this machine. */
object TestSdk {
    const val APP_KEY = "6f1c2e7a-3b4d-4e5f-8a9b-0c1d2e3f4a5b"

    val app: Application get() = RuntimeEnvironment.getApplication()

    fun unit(id: String, type: String, mediation: String = "darom", adMob: String = "ca-app-pub-1/$id", appLovin: String = "al-$id", refreshInterval: Int? = null) =
        AdUnitData(id, type, mediation, adMob, appLovin, 7, refreshInterval)

    /** Resets what one process of the app would start with, and starts a server with [units]. */
    fun start(vararg units: AdUnitData, weights: Map<String, Double> = mapOf("darom" to 1.0), feeRate: Float = 0.2f): ReplacementServer {
        reset()
        val server = ReplacementServer(listOf(AppData(APP_KEY, feeRate, weights, units.toList()))).start()
        manifest(server.baseUrl)
        processState(Lifecycle.State.RESUMED)
        return server
    }

    fun manifest(apiUrl: String, appKey: String = APP_KEY) {
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData = Bundle().apply {
            putString("DARO_APP_KEY", appKey)
            putString("APPLOVIN_KEY", "test-sdk-key")
            putString("DARO_API_URL", apiUrl)
        }
    }

    fun processState(state: Lifecycle.State) {
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = state
    }

    /** Daro.init as an app calls it, waiting until it completes. */
    fun init(config: SDKConfig = SDKConfig.Builder().build()) {
        Daro.init(app, config)
        idleUntil { DaroCoreSDK.initCompleted.value && InitReporter.serverResult != null }
    }

    /** Runs the main looper until [condition] holds, moving its clock on by [advanceMillis] each time. */
    fun idleUntil(timeoutMillis: Long = 20_000, advanceMillis: Long = 0, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(advanceMillis))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The views of the dialog shown last, depth first. */
    fun dialogViews(): List<View> {
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().window!!.decorView.allViews.toList()
    }

    /** Taps the ad in the full-screen dialog shown last, then closes it. */
    fun clickAndClose() {
        dialogViews().first { it is TextView && it !is Button }.performClick()
        dialogViews().first { it is Button }.performClick()
        idleUntil { true }
    }

    fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The events queued for upload, by event type. */
    fun queuedEvents(): List<String> = runBlocking {
        AdEventLogDatabase.getInstance(app).adEventLogDao().getOldest(1000).map { it.eventJson }
    }

    /** A new process of the app: the SDK's singletons start over; with [keepStorage], the databases stay. */
    fun reset(keepStorage: Boolean = false) {
        // let what the last run queued finish against its own state first
        val end = System.currentTimeMillis() + 2_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (RemoteAdEventLogger.mutex.isLocked && System.currentTimeMillis() < end)
        DaroCoreSDK.initPending = true
        DaroCoreSDK.initCompleted.value = false
        DaroCoreSDK.router = NoOpCacheStore
        DaroCoreSDK.routingPolicySource = RoutingPolicySource { null }
        DaroCoreSDK.debugMediationType = null
        MediationReadiness.reset()
        InitReporter.reported.set(false)
        InitReporter.mediationResults.clear()
        InitReporter.serverResult = null
        RemoteAdEventLogger.enabled = false
        // a test's end drops the main looper's tasks, so a coroutine may never resume to unlock
        if (RemoteAdEventLogger.mutex.isLocked) RemoteAdEventLogger.mutex.unlock()
        AdUnitCache.instance = null
        CoppaStatusHolder.coppaStatus = null
        DaroNetworkClient.service = null
        if (!keepStorage) {
            for (database in listOf(AdUnitInfoDatabase::class.java, AdEventLogDatabase::class.java)) {
                database.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
            }
        }
    }
}
