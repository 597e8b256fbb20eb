/*
 * Records a TextView's id as the title id and adds the view to the helper's container.
 */
package droom.daro.mediation.sdk.compose

import android.widget.TextView

object TitleViewBinder : (NativeAdBindHelper, TextView) -> Unit {
  override fun invoke(helper: NativeAdBindHelper, textView: TextView) {
    helper.titleId = textView.id
    helper.container.addView(textView)
  }
}
