/*
 * Records the text view's id as the helper's body id, which BodyIdReader reads, then adds the view
 * to the helper's container.
 */
package droom.daro.mediation.sdk.compose

import android.widget.TextView

object BodyViewBinder : (NativeAdBindHelper, TextView) -> Unit {
    override fun invoke(helper: NativeAdBindHelper, textView: TextView) {
        helper.bodyId = textView.id
        helper.container.addView(textView)
    }
}
