package droom.daro.mediation.sdk.compose

import android.view.ViewGroup
import android.widget.TextView

object AddTextViewAction : (NativeAdBindHelper, TextView) -> Unit {
    override fun invoke(helper: NativeAdBindHelper, textView: TextView) {
        helper.bodyId = textView.id
        (helper.container as ViewGroup).addView(textView)
    }
}
