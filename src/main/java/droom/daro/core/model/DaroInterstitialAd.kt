package droom.daro.core.model

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import droom.daro.core.listener.DaroInterstitialAdListener

@StabilityInferred(parameters = 0)
abstract class DaroInterstitialAd : DaroAd<DaroInterstitialAdListener>() {
    abstract fun show(activity: Activity)
}
