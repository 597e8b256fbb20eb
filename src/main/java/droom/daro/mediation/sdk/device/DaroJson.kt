/*
 * Single shared Json instance built from the JsonConfigurator settings.
 */
package droom.daro.mediation.sdk.device

import kotlinx.serialization.json.Json

internal val json = Json(builderAction = JsonConfigurator.jsonConfig)
