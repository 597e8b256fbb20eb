/*
 * Single-method revenue callback; as a fun interface it accepts a lambda.
 */
package droom.daro.core.listener

import androidx.annotation.Keep
import droom.daro.core.model.DaroAdRevenue

@Keep
fun interface DaroPaidEventListener {
    fun onPaidEvent(revenue: DaroAdRevenue)
}
