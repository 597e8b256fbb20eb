/*
 * A CacheStore that finds nothing on either the blocking or the suspending lookup, yet still
 * reports a fixed fee rate.
 */
package droom.daro.mediation.sdk.crypto

import droom.daro.mediation.sdk.result.AdUnitInfo

object NoOpCacheStore : CacheStore {
  override fun lookup(key: String): AdUnitInfo? = null
  override suspend fun lookupSuspend(key: String): AdUnitInfo? = null
  override fun feeRate(): Float = 0.2f
}
