/*
 * An extension on AdRequestFactoryHolder that always returns null for any context and ad unit, so
 * callers never receive a mediation extras class and bundle pair.
 */
package droom.daro.a.network

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.mediation.MediationExtrasReceiver
import droom.daro.core.adunit.DaroAdUnit
import droom.daro.mediation.sdk.request.AdRequestFactoryHolder

@Deprecated("This method not used in facade.")
fun AdRequestFactoryHolder.getExtraBundle(
    context: Context,
    adUnit: DaroAdUnit
): Pair<Class<out MediationExtrasReceiver>, Bundle>? {
    return null
}
