/*
 * Random UUID created once when this file's class is initialised, so constant for the process.
 */
package droom.daro.mediation.sdk.device

import java.util.UUID

internal val sessionId: String = UUID.randomUUID().toString()
