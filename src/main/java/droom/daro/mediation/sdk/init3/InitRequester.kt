/*
 * Calls the init API and retries failures with a delay that depends on the kind of failure.
 * fetchInit makes a single request and turns any exception other than cancellation into an error
 * response. fetchWithRetry continues from a strategy and attempt number it is given. It loops
 * until a success, a strategy that does not retry, or MAX_RETRIES. mapFailure reclassifies each
 * new failure.
 */
package droom.daro.mediation.sdk.init3

import com.skydoves.sandwich.ApiResponse
import droom.daro.core.data.network.model.InitResponseDto
import droom.daro.mediation.sdk.log.DebugLog
import droom.daro.mediation.sdk.crypto.BackoffStrategy
import droom.daro.mediation.sdk.crypto.ExponentialBackoff
import droom.daro.mediation.sdk.crypto.FetchParams
import droom.daro.mediation.sdk.crypto.FixedDelayBackoff
import droom.daro.mediation.sdk.crypto.NoRetryBackoff
import droom.daro.mediation.sdk.network.DaroNetworkClient
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/** Init API를 요청하고 실패 유형에 따라 재시도한다 */
internal class InitRequester {
    suspend fun fetchInit(params: FetchParams): ApiResponse<InitResponseDto> {
        DebugLog.logTagged("DARO SDK", "Init API request started.")
        return try {
            // When the service is null, checkNotNull throws IllegalStateException, and the catch
            // below returns it as an error response instead of throwing it.
            val service = checkNotNull(DaroNetworkClient.service) {
                "DaroNetworkClient is not initialized"
            }
            service.fetch(params.toQueryParams())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResponse.error(e)
        }
    }

    suspend fun fetchWithRetry(
        params: FetchParams,
        initialStrategy: BackoffStrategy,
        initialAttempt: Int,
        initialResponse: ApiResponse<InitResponseDto>?
    ): ApiResponse<InitResponseDto> {
        var strategy = initialStrategy
        var attempt = initialAttempt
        var response = initialResponse
        // Attempts are counted from initialAttempt, so an initialAttempt of 1 allows at most four
        // more requests, numbered 1 through 4.
        while (attempt < MAX_RETRIES) {
            val delayMs = when (strategy) {
                is FixedDelayBackoff -> strategy.getDelayMillis()
                is ExponentialBackoff -> ExponentialBackoff.delayForAttempt(attempt)
                else -> return response ?: ApiResponse.error(
                    IllegalStateException("No response from retry")
                )
            }
            DebugLog.log(
                "Init API retry attempt $attempt after ${delayMs}ms (strategy: ${strategy::class.simpleName})"
            )
            delay(delayMs)

            val result: ApiResponse<InitResponseDto> = try {
                // A null service here throws IllegalStateException, which becomes an error
                // response. mapFailure maps that to NoRetryBackoff, so the next pass through the
                // loop ends it.
                checkNotNull(DaroNetworkClient.service).fetch(params.toQueryParams())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                ApiResponse.error(e)
            }

            response = result
            // The strategy is remapped on each failure, so a timeout followed by
            // UnknownHostException switches from a fixed delay to an exponential one.
            when (result) {
                is ApiResponse.Success -> return result
                is ApiResponse.Failure -> strategy = mapFailure(result)
            }
            attempt++
        }
        // This is reached when the attempts run out, and it returns the last failure.
        return response ?: ApiResponse.error(
            IllegalStateException("No response from retry")
        )
    }

    companion object {
        private const val MAX_RETRIES = 5

        @JvmStatic
        fun mapFailure(failure: ApiResponse.Failure<*>): BackoffStrategy = when (failure) {
            is ApiResponse.Failure.Exception -> when (failure.exception) {
                is SocketTimeoutException -> FixedDelayBackoff.instance
                is UnknownHostException,
                is ConnectException,
                is NoRouteToHostException -> ExponentialBackoff.instance

                else -> NoRetryBackoff.instance
            }

            is ApiResponse.Failure.Error -> {
                val code = failure.statusCode.code
                // A 503 response retries with exponential backoff, while a 404 or any other status
                // outside 500..599 does not retry.
                if (code in 500..599) ExponentialBackoff.instance else NoRetryBackoff.instance
            }
        }
    }
}
