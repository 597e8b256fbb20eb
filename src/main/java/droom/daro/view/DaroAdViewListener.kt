package droom.daro.view

import droom.daro.core.listener.DaroAdListener
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.model.DaroViewAd

/** Receives the load results and the events of the ad shown in a [DaroAdView]. */
interface DaroAdViewListener : DaroAdLoadListener<DaroViewAd>, DaroAdListener
