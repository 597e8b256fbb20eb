/*
 * Replaces the shared ad-view ID set in AdViewIdsHolder with the compact layout IDs whenever the
 * init provider runs.
 */
package droom.daro.adapter

import androidx.annotation.Keep
import droom.daro.mediation.sdk.adlayout.compact.CompactAdViewIds
import droom.daro.mediation.sdk.provider.BaseInitProvider
import droom.daro.mediation.sdk.resources.AdViewIdsHolder

@Keep
internal class DaroAInitializer: BaseInitProvider() {
    override fun initialize() {
        AdViewIdsHolder.ids = CompactAdViewIds.INSTANCE
    }
}
