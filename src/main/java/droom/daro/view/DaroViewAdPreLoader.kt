/*
 * Starts loading one ad unit the moment it is constructed and publishes the outcome through a
 * state flow, moving from Idle to Loading and then to Success or Fail. The listener is attached
 * before load(), so no callback is missed. isValid lets callers judge whether the preloaded result
 * is still usable.
 */
package droom.daro.view

import android.content.Context
import droom.daro.core.adunit.DaroDefaultAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroAd
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.loader.DaroDefaultAdLoader
import kotlinx.coroutines.flow.MutableStateFlow

abstract class DaroViewAdPreLoader<AdUnit: DaroDefaultAdUnit, Ad: DaroAd<*>>(
    context: Context,
    adUnit: AdUnit
): DaroDefaultAdLoader<AdUnit, Ad, DaroAdLoadListener<in Ad>>(context, adUnit, true) {

    val status: MutableStateFlow<DaroViewAdPreLoaderStatus<Ad>> =
        MutableStateFlow(DaroViewAdPreLoaderStatus.Idle())

    init {
        setListener(
            object : DaroAdLoadListener<Ad> {
                override fun onAdLoadSuccess(ad: Ad, adInfo: DaroAdInfo) {
                    status.tryEmit(
                        DaroViewAdPreLoaderStatus.Success(
                            result = ad,
                            adInfo = adInfo,
                            loadedTimestamp = System.currentTimeMillis()
                        )
                    )
                }

                override fun onAdLoadFail(err: DaroAdLoadError) {
                    status.tryEmit(
                        DaroViewAdPreLoaderStatus.Fail(err)
                    )
                }

            }
        )
        // Mark as Loading before starting the load.
        status.tryEmit(DaroViewAdPreLoaderStatus.Loading())
        // Loading is emitted before this call so that a result delivered synchronously is not
        // overwritten by it.
        load()
    }

    /**
     * Fail and Idle give false, and Loading gives true. Success gives true only within thirty
     * minutes of loading: loaded at 0, a check at 1,800,000 ms gives true and one at 1,800,001 ms
     * gives false.
     */
    fun isValid(currentTimeStamp: Long): Boolean {
        return when (status.value) {
            is DaroViewAdPreLoaderStatus.Fail,
            is DaroViewAdPreLoaderStatus.Idle -> false
            is DaroViewAdPreLoaderStatus.Loading -> true
            is DaroViewAdPreLoaderStatus.Success -> (status.value as DaroViewAdPreLoaderStatus.Success<Ad>).isExpired(currentTimeStamp)
        }
    }
}
