/*
 * Defers a retry: run passes the stored params and backoff strategy to the owner's
 * retryInBackground.
 */
package droom.daro.mediation.sdk.crypto

internal class FetchRequestJob(
  private val owner: Initializer,
  private val params: FetchParams,
  private val backoff: BackoffStrategy
) {
  internal suspend fun run() {
    owner.retryInBackground(
      params,
      backoff
    )
  }
}
