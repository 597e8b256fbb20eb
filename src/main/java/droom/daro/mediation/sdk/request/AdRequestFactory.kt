package droom.daro.mediation.sdk.request

import android.content.Context
import com.google.android.gms.ads.AdRequest
import droom.daro.core.adunit.DaroAdUnit

/** Builds the Google ad request for an ad unit. */
fun interface AdRequestFactory {
    fun createRequest(context: Context, adUnit: DaroAdUnit): AdRequest
}

object AdRequestFactoryHolder {
    var factory: AdRequestFactory = AdRequestFactory { _, _ -> AdRequest.Builder().build() }
}
