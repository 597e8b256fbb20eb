package droom.daro.mediation.sdk.crypto

class FetchRequestJob(
  private val owner: Initializer,
  private val params: FetchParams,
  private val callback: BackoffStrategy
) {
  internal suspend fun run() {
    Initializer.retryInBackground(
      owner,
      params,
      callback
    )
  }
}
