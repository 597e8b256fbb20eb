/*
 * Stand-in helpers shared by the ad-network stand-ins in stubs/ (not a real SDK): the placeholder
 * an ad shows, the plain dialog a full-screen ad or a debugger opens, and the resumed activity that
 * a stand-in shows into when its caller gives none.
 */
package stubs

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import java.lang.ref.WeakReference

object StandIn {
    /** What one impression of a stand-in ad earns, in micros of USD. */
    const val REVENUE_MICROS = 1000L

    private var tracked: WeakReference<Application>? = null
    var resumedActivity: WeakReference<Activity>? = null
        private set

    fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    /** Follows the app's activities, so that an ad shown without one opens in the resumed one. */
    fun track(context: Context) {
        val app = context.applicationContext as? Application ?: return
        if (tracked?.get() === app) return
        tracked = WeakReference(app)
        (context as? Activity)?.let { resumedActivity = WeakReference(it) }
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { resumedActivity = WeakReference(activity) }
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /** The view of a loaded stand-in ad: a plain panel naming the network and the ad unit. */
    fun placeholder(context: Context, network: String, adUnitId: String): TextView = TextView(context).apply {
        text = "$network test ad\n$adUnitId"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8))
        minHeight = 100
    }

    /** Opens a plain full-screen dialog; a tap on its text is a click; [onClosed] runs once it is closed. */
    fun showDialog(context: Context, text: String, onShown: () -> Unit, onClosed: () -> Unit, onClicked: () -> Unit = {}): Dialog {
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val close = Button(context).apply { this.text = "Close"; setOnClickListener { dialog.dismiss() } }
        dialog.setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { this.text = text; setTextColor(Color.WHITE); gravity = Gravity.CENTER; setOnClickListener { onClicked() } })
            addView(close)
        })
        dialog.setOnShowListener { onShown() }
        dialog.setOnDismissListener { onClosed() }
        dialog.show()
        return dialog
    }
}
