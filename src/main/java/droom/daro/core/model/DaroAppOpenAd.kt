/*
 * App-open ad; the no-argument show and setCustomData default to no-ops, and only show(activity)
 * is required.
 */
package droom.daro.core.model

import android.app.Activity
import droom.daro.core.listener.DaroAppOpenAdListener

abstract class DaroAppOpenAd : DaroAd<DaroAppOpenAdListener>() {
    abstract fun show(activity: Activity)

    /**
     * 기본 구현은 아무 동작도 하지 않는다.
     */
    open fun show() = Unit

    open fun setCustomData(customData: String) = Unit

    abstract val adInfo: DaroAdInfo
}
