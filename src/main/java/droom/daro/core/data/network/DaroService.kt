/*
 * Declares the Retrofit endpoints for posting analytics events and fetching init settings. Each
 * call suspends and returns a Sandwich ApiResponse.
 */
package droom.daro.core.data.network

import androidx.annotation.Keep
import com.skydoves.sandwich.ApiResponse
import droom.daro.core.data.network.model.AdEventsDto
import droom.daro.core.data.network.model.InitResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

@Keep
interface DaroService {
   @POST(value = "api/v2/analytics/events")
   suspend fun sendLogEvents(
      @Body adEventsDto: AdEventsDto,
   ): ApiResponse<Unit>

   @GET("api/v2/sdk/init")
   suspend fun fetch(@QueryMap params: Map<String, String>): ApiResponse<InitResponseDto>
}
