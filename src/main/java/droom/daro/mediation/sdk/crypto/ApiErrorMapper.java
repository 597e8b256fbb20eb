/*
 * Converts a failed sandwich ApiResponse into an unsuccessful FetchResult. An HTTP error keeps its
 * status code and any readable body. A thrown exception keeps its message, or its class simple
 * name when the message is null.
 */
package droom.daro.mediation.sdk.crypto;

import com.skydoves.sandwich.ApiResponse;

import kotlin.NoWhenBranchMatchedException;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

public abstract class ApiErrorMapper {

    /**
     * Both handled branches build a FetchResult whose first argument is false; the status code and
     * the message fill different argument slots.
     */
    public static final FetchResult mapFailure(ApiResponse.Failure failure) {
        if (failure instanceof ApiResponse.Failure.Error) {
            ApiResponse.Failure.Error failureError = (ApiResponse.Failure.Error) failure;
            // A body that cannot be read or is blank yields no message
            String errorBody;
            try {
                ResponseBody body = failureError.getErrorBody();
                // OkHttp's string() drains the body, so it is read only once, and any throw while
                // reading leaves errorBody null.
                errorBody = body != null ? body.string() : null;
            } catch (Throwable throwable) {
                errorBody = null;
            }
            if (errorBody == null || StringsKt.isBlank(errorBody)) {
                errorBody = null;
            }
            return new FetchResult(
                false,
                Integer.valueOf(failureError.getStatusCode().getCode()),
                null,
                errorBody,
                null
            );
        }

        if (failure instanceof ApiResponse.Failure.Exception) {
            ApiResponse.Failure.Exception failureException = (ApiResponse.Failure.Exception) failure;
            Throwable exception = failureException.getException();
            String message = exception.getMessage();
            // Example: an IOException built without a message has a null message, so the result
            // carries "IOException".
            String fallbackMessage = message != null ? message : exception.getClass().getSimpleName();
            return new FetchResult(
                false,
                null,
                null,
                null,
                fallbackMessage
            );
        }

        // Reached only for a Failure subtype other than Error and Exception.
        throw new NoWhenBranchMatchedException();
    }
}
