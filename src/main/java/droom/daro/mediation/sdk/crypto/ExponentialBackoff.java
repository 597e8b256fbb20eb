/*
 * Singleton backoff strategy whose instances are all equal, with a static helper that doubles a
 * one-second delay per attempt.
 */
package droom.daro.mediation.sdk.crypto;

public final class ExponentialBackoff extends BackoffStrategy {
    public static final ExponentialBackoff instance = new ExponentialBackoff();

    /** Delay in milliseconds for the given attempt: 1s doubled for each attempt after the first. */
    public static long delayForAttempt(int attempt) {
        // Example: attempt 1 gives 1000 * 1 = 1000, and attempt 3 gives 1000 * 4 = 4000.
        return 1000L * (1L << attempt - 1);
    }

    @Override
    public final long getDelayMillis() {
        throw null;
    }

    @Override
    public final String toString() {
        return "ExponentialBackoff";
    }

    @Override
    public final int hashCode() {
        // The fixed hash agrees with equals, which treats every instance as the same value.
        return -97941159;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof ExponentialBackoff;
    }
}
