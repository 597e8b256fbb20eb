package droom.daro.mediation.sdk.crypto

import droom.daro.mediation.sdk.result.AdUnitInfo

object NoOpCacheStore : CacheStore {
  override fun lookup(key: String): AdUnitInfo? = null
  override suspend fun evict(key: String): AdUnitInfo? = null
  override fun fraction(): Float = 0.2f
}
