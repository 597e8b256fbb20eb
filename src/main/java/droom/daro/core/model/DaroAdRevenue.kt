/*
 * Revenue of one paid event, in micros, with its currency and precision.
 */
package droom.daro.core.model

import androidx.annotation.Keep

@Keep
data class DaroAdRevenue(
    val valueMicros: Long,
    val currencyCode: String,
    val precision: Int,
)
