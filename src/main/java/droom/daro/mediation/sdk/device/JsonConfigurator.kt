/*
 * Shared serialization settings: unknown keys ignored, bad values coerced, defaults encoded, nulls
 * omitted, "_type" as discriminator.
 */
package droom.daro.mediation.sdk.device

import kotlinx.serialization.json.JsonBuilder

internal object JsonConfigurator {
    val jsonConfig: JsonBuilder.() -> Unit = {
        ignoreUnknownKeys = true
        encodeDefaults = true
        coerceInputValues = true
        classDiscriminator = "_type"
        explicitNulls = false
    }
}
