package droom.daro.core.model

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import droom.daro.core.listener.DaroLightPopupAdListener

@StabilityInferred(parameters = 0)
abstract class DaroLightPopupAd : DaroAd<DaroLightPopupAdListener>() {
    abstract fun show(activity: Activity)
}
