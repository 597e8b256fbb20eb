/*
 * Fetches the init response, writes successful data into the ad unit cache, and decides how
 * failures are retried. With a ready cache and a retryable backoff, the failure is returned at
 * once and a coroutine keeps retrying. Otherwise the caller waits for an inline retry, and the
 * cache is restored if that retry also fails.
 */
package droom.daro.mediation.sdk.crypto

import android.app.Application
import android.content.Context
import com.skydoves.sandwich.ApiResponse
import droom.daro.core.data.network.model.InitResponseDto
import droom.daro.mediation.sdk.log.DebugLog
import droom.daro.mediation.sdk.cache.AdUnitCache
import droom.daro.mediation.sdk.cache.AdUnitCacheRestore
import droom.daro.mediation.sdk.cache.AdUnitCacheUpdater
import droom.daro.mediation.sdk.init3.InitRequester
import droom.daro.mediation.sdk.report.InitResponseMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 성공/실패를 모두 처리하고 cache를 갱신합니다.
 * - 성공: InitResponseDto → cache 갱신 → 내부 리턴(성공)
 * - 실패: cache 갱신 없음(기존 cache/번들 그대로 유지) → 내부 리턴(실패)
 */
internal class Initializer(
    application: Application,
    private val cache: AdUnitCache
) {
    private val apiClient = InitRequester()
    /**
     * The SupervisorJob keeps one failed background retry from cancelling other coroutines
     * launched in this scope.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    @Volatile
    var appContext: Context = application.applicationContext
    
    /**
     * Tracks the running init request so that concurrent callers can join it instead of starting
     * another one.
     */
    @Volatile
    var initJob: Job? = null
    
    suspend fun initialize(params: FetchParams): FetchResult {
        val response = apiClient.fetchInit(params)
        if (response is ApiResponse.Success) {
            // The cache is updated before the result is returned, so callers that read the cache
            // afterwards see the new entries.
            withContext(Dispatchers.IO) { AdUnitCacheUpdater(cache, response.data).update() }
            return FetchResult(
                isApiSuccess = true,
                statusCode = 200,
                response = with(InitResponseMapper) { response.data.toServerInitResponseDto() }
            )
        } else {
            // The else branch assumes that the only other outcome besides Success is Failure.
            val failure = response as ApiResponse.Failure<InitResponseDto>
            val backoff = InitRequester.mapFailure(failure)

            // cache가 준비돼 있고 NoRetryBackoff가 아니면 백그라운드에서 재시도
            if (cache.ready && backoff !is NoRetryBackoff) {
                DebugLog.logTagged("DARO SDK", "Init API failed but cache available. Starting background retry.")

                // The caller gets the mapped failure immediately; the background retry can only
                // update the cache later, never the result already returned.
                scope.launch {
                    FetchRequestJob(
                        this@Initializer,
                        params,
                        backoff
                    ).run()
                }

                return ApiErrorMapper.mapFailure(failure)
            } else {
                // 재시도 결과에 따라 cache 갱신 또는 복구
                val retried = apiClient.fetchWithRetry(params, backoff, 1, response)
                // This path is reached when the cache is not ready or the backoff is
                // NoRetryBackoff; the retry runs inline and its outcome becomes the result.
                return when (retried) {
                    is ApiResponse.Success -> {
                        withContext(Dispatchers.IO) { AdUnitCacheUpdater(cache, retried.data).update() }
                        FetchResult(
                            isApiSuccess = true,
                            statusCode = 200,
                            response = with(InitResponseMapper) { retried.data.toServerInitResponseDto() }
                        )
                    }
                    is ApiResponse.Failure -> {
                        // cache 복구
                        withContext(Dispatchers.IO) { AdUnitCacheRestore(cache).restore() }

                        ApiErrorMapper.mapFailure(retried)
                    }
                }
            }
        }
    }
    
    /**
     * Runs from the background job; a failed retry leaves the cache untouched and reports nothing.
     */
    internal suspend fun retryInBackground(params: FetchParams, backoff: BackoffStrategy) {
        // Passes null as the prior response, unlike the inline path, which hands over the first
        // failure.
        val response = apiClient.fetchWithRetry(params, backoff, 1, null)
        if (response is ApiResponse.Success) {
            withContext(Dispatchers.IO) { AdUnitCacheUpdater(cache, response.data).update() }
            DebugLog.logTagged("DARO SDK", "Init API background retry succeeded. Updated with latest data.")
        }
    }
    
}
