package droom.daro.mediation.sdk.settings

import droom.daro.core.appopen.DaroAppOpenAdManager
import droom.daro.core.model.DaroAppOpenAd
import java.util.concurrent.TimeUnit

/** An app open ad paired with the timestamp when it was loaded. */
internal data class CachedAppOpenAd(val ad: DaroAppOpenAd, val loadTimeMillis: Long) {
    companion object {
        /** A cached ad expires four hours after it was loaded. */
        fun isExpired(cachedAd: CachedAppOpenAd): Boolean {
            val maxAgeMillis = TimeUnit.HOURS.toMillis(DaroAppOpenAdManager.DEFAULT_EXPIRATION_HOURS)
            return System.currentTimeMillis() - cachedAd.loadTimeMillis >= maxAgeMillis
        }
    }
}
