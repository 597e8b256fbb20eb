package droom.daro.mediation.sdk.loader

import android.content.Context

import droom.daro.core.adunit.DaroDefaultAdUnit
import droom.daro.core.listener.DaroAdListener
import droom.daro.loader.DaroDefaultAdLoader

abstract class SingleAdLoader(
    val context: Context,
    val adUnit: DaroDefaultAdUnit,
    val mediationAdUnitId: String,
    val adUnitSeqId: Long? = null,
) {

    /**
     * Loads a single ad using the given [loader].
     *
     * @param loader The [DaroDefaultAdLoader] instance to load the ad with.
     * @param listener The [DaroAdListener] to receive callbacks about the ad loading process.
     */
    abstract fun load(
        loader: DaroDefaultAdLoader<*, *, *>,
        listener: DaroAdListener,
    ): Unit?

}
