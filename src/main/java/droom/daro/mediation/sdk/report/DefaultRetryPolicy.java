/*
 * Sandwich retry policy that waits 1000 ms between attempts.
 */
package droom.daro.mediation.sdk.report;

import com.skydoves.sandwich.retry.RetryPolicy;

public final class DefaultRetryPolicy implements RetryPolicy {
    public final boolean shouldRetry(int repeatCount, String errorMessage) {
        // Example: a repeat count of 3 still retries, while 4 stops.
        if (repeatCount <= 3) {
            return true;
        }
        return false;
    }

    public final int retryTimeout(int repeatCount, String error) {
        return 1000;
    }
}
