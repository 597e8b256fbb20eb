/*
 * Records a TextView's id as the call-to-action id, then adds that view to the helper's container.
 */
package droom.daro.mediation.sdk.compose

import android.widget.TextView

object CallToActionViewBinder : (NativeAdBindHelper, TextView) -> Unit {
  override fun invoke(helper: NativeAdBindHelper, textView: TextView) {
    helper.callToActionId = textView.id
    helper.container.addView(textView)
  }
}
