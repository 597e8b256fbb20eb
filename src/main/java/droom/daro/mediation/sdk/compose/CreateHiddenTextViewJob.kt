/*
 * Creates a hidden TextView for a NativeAdBindHelper only when idReader finds no id for it, and
 * passes the new view to onCreated.
 */
package droom.daro.mediation.sdk.compose

import android.content.Context
import android.view.View
import android.widget.TextView

class CreateHiddenTextViewJob(
    private val idReader: (NativeAdBindHelper) -> Int?,
    private val helper: NativeAdBindHelper,
    private val context: Context,
    private val onCreated: (helper: NativeAdBindHelper, tv: TextView) -> Unit
) {
    internal suspend fun run() {
        // Any non-null id, including 0, skips creation entirely.
        if (idReader(helper) == null) {
            val tv = TextView(context)
            tv.id = View.generateViewId()
            onCreated(helper, tv)
            // Alpha is set after onCreated returns, so the callback sees the default alpha.
            tv.alpha = 0f
        }
    }
}
