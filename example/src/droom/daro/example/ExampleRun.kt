/*
 * Drives the example app through each ad format in one Robolectric test. It runs against a
 * ReplacementServer started on the port of the app's DARO_API_URL manifest value. Each step acts
 * on the UI, then runUntil advances the main looper's clock and prints new report lines until a
 * condition on them holds. reports gathers the app's TAG lines plus the SDK's init lines from
 * ShadowLog, and printed remembers how many of those have already been printed. The run ends by
 * printing event counts fetched from the server and load counts per mediation.
 */
package droom.daro.example

import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.core.view.allViews
import androidx.startup.InitializationProvider
import droom.daro.DaroCoreSDK
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import stubs.server.ReplacementServer
import java.io.File
import java.net.URI
import java.net.URL
import java.time.Duration

/**
 * Runs the example app under Robolectric, which stands in for an Android device here, against the
 * replacement server named by the app's manifest, and prints what the app and the SDK reported.
 */
@RunWith(RobolectricTestRunner::class)
class ExampleRun {
    private var printed = 0

    private fun reports() = ShadowLog.getLogs().filter {
        it.tag == ExampleApplication.TAG || (it.tag == "DARO SDK" && "[Daro-init]" in it.msg)
    }.map { it.msg }

    /** Lets the app run, its clock moving on by [stepMillis] at a time, until [done]. */
    private fun runUntil(stepMillis: Long = 100, done: (List<String>) -> Boolean) {
        // The 60 second limit is wall-clock time; the looper clock that idleFor advances is
        // separate and moves only stepMillis per loop.
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis))
            reports().drop(printed).forEach { println("  $it") }
            printed = reports().size
            if (done(reports())) return
            check(System.currentTimeMillis() < end) { "the example stopped before it was done" }
            // Real time for threads off the main looper, such as the replacement server's, to make
            // progress.
            Thread.sleep(20)
        }
    }

    private fun step(title: String) = println("\n$title")

    /** Taps the ad in the full-screen dialog on screen, then its close button. */
    private fun tapAndClose() {
        runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val views = ShadowDialog.getLatestDialog().window!!.decorView.allViews.toList()
        // Button is a TextView subclass, hence the !is Button check; the first plain TextView is
        // tapped as the ad.
        views.first { it is TextView && it !is Button }.performClick()
        views.last { it is Button }.performClick()
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val apiUrl = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData.getString("DARO_API_URL")!!
        // URI.port is -1 when DARO_API_URL names no explicit port.
        val server = ReplacementServer(ReplacementServer.load(File("stubs/server/apps.json")), URI(apiUrl).port).start()
        println("Replacement server on ${server.baseUrl}")
        // Runs the androidx.startup initializers that an app start would run.
        Robolectric.setupContentProvider(InitializationProvider::class.java)

        step("The app starts; the SDK starts with its first activity")
        val activity = Robolectric.buildActivity(ExampleActivity::class.java).setup()
        runUntil { DaroCoreSDK.initCompleted.value && it.any { "client_log" in it } }

        step("Banners and native ads load and show")
        runUntil { r -> listOf("banner", "mrec", "native", "banner template", "line template", "line center template").all { "$it impression" in r } }

        step("Interstitial, rewarded and light popup ads load and show")
        for (format in listOf("Interstitial", "Rewarded")) {
            // format.lowercase() turns "Rewarded" into "rewarded", the name used in the dismiss
            // report, e.g. "rewarded dismissed".
            activity.get().window.decorView.allViews.first { it is Button && it.text == format }.performClick()
            tapAndClose()
            runUntil { "${format.lowercase()} dismissed" in it }
        }
        activity.get().window.decorView.allViews.first { it is Button && it.text == "Light popup" }.performClick()
        // The light popup is not tapped; the loop only waits, in 500 ms steps.
        runUntil(stepMillis = 500) { "light popup dismissed" in it }

        step("The app leaves the screen and comes back: the app open ad shows")
        activity.pause().stop()
        // The condition is true at once, so this advances a single 1000 ms step.
        runUntil(stepMillis = 1_000) { true }
        // Coming back from stopped calls onRestart, so this onResume shows the app open ad.
        activity.restart().start().resume()
        tapAndClose()
        runUntil { "app open dismissed" in it }

        step("A Compose screen with a banner and a native ad")
        Robolectric.buildActivity(ComposeExampleActivity::class.java).setup()
        runUntil(stepMillis = 20) { r -> r.any { "compose native title shows" in it } && "compose banner impression" in r }

        step("Thirty seconds on, the banners refresh")
        // Only "banner loaded" and "compose banner loaded" lines match: "banner template loaded
        // via" does not contain "banner loaded", and the MREC reports "mrec loaded".
        val loads = reports().count { "banner loaded" in it }
        runUntil(stepMillis = 1_000) { r -> r.count { "banner loaded" in it } > loads }
        runUntil(stepMillis = 1_000) { server.events.size >= 20 }

        step("Events the replacement server received (GET api/v2/analytics/events)")
        val events = Json.parseToJsonElement(URL("${server.baseUrl}api/v2/analytics/events").readText()).jsonObject.getValue("events").jsonArray
        events.groupingBy { it.jsonObject.getValue("eventType").jsonPrimitive.content }.eachCount().forEach { (type, count) -> println("  $type: $count") }
        // For "banner loaded via X (Y)" the key is X, and for "rewarded loaded via X", with
        // nothing after X, the key is also X.
        println("\nLoads by mediation: " + reports().filter { " loaded via " in it }.groupingBy { it.substringAfter(" loaded via ").substringBefore(" ") }.eachCount())
        server.stop()
    }
}
