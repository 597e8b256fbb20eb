/*
 * Sets the full-screen ad view ids when the init provider runs, the same step both DaroBridge init
 * paths take first.
 */
package droom.daro.adapter2

import androidx.annotation.Keep

import droom.daro.mediation.sdk.adlayout.full.FullAdViewIds
import droom.daro.mediation.sdk.provider.BaseInitProvider
import droom.daro.mediation.sdk.resources.AdViewIdsHolder

@Keep
class DaroMInitializer : BaseInitProvider() {
    override fun initialize() {
        AdViewIdsHolder.ids = FullAdViewIds.INSTANCE
    }
}
