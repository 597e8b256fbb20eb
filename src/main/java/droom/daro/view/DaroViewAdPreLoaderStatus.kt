/*
 * Models a preloader's state. Idle and Loading carry nothing, Success holds the ad, its info and
 * the load time, and Fail holds the error.
 */
package droom.daro.view

import droom.daro.core.model.DaroAd
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError

sealed interface DaroViewAdPreLoaderStatus<Ad: DaroAd<*>> {
    class Idle<Ad: DaroAd<*>>: DaroViewAdPreLoaderStatus<Ad>
    class Loading<Ad: DaroAd<*>>: DaroViewAdPreLoaderStatus<Ad>
    class Success<Ad: DaroAd<*>>(
        val result: Ad,
        val adInfo: DaroAdInfo,
        val loadedTimestamp: Long
    ): DaroViewAdPreLoaderStatus<Ad> {

        // True while the result is at most thirty minutes old.
        fun isExpired(currentTimeStamp: Long): Boolean {
            // With THIRTY_MINUTES at 1,800,000 ms, a result loaded at 1,000 gives true at
            // 1,801,000 and false at 1,801,001.
            return currentTimeStamp - loadedTimestamp <= THIRTY_MINUTES
        }
    }
    class Fail<Ad: DaroAd<*>>(
        val error: DaroAdLoadError
    ): DaroViewAdPreLoaderStatus<Ad>

    companion object {
        private const val THIRTY_MINUTES = 30 * 60 * 1000L
    }
}
