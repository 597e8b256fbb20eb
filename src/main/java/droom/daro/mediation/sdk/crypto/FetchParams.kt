/*
 * Holds device and session values for a fetch and turns them into query parameters, adding the
 * fixed values "android" for os and "daro,darom" for mediations.
 */
package droom.daro.mediation.sdk.crypto

internal data class FetchParams(
  val sdkVersion: String,
  val deviceId: String,
  val osVersion: String,
  val adId: String,
  val country: String,
  val sessionId: String
) {
  fun toQueryParams(): Map<String, String> = mapOf(
    "sdkVersion" to sdkVersion,
    "deviceId" to deviceId,
    "os" to "android",
    "osVersion" to osVersion,
    "adId" to adId,
    "country" to country,
    "sessionId" to sessionId,
    "mediations" to "daro,darom"
  )
}
