/*
 * Singleton backoff strategy named NoRetry; instances compare equal by type, and toString gives
 * the label "NoRetry".
 */
package droom.daro.mediation.sdk.crypto;

public final class NoRetryBackoff extends BackoffStrategy {
    public static final NoRetryBackoff instance = new NoRetryBackoff();

    @Override
    public final long getDelayMillis() {
        throw null;
    }

    @Override
    public final String toString() {
        return "NoRetry";
    }

    @Override
    public final int hashCode() {
        // The constant hash stays consistent with equals, which treats all instances as one value.
        return 846545905;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof NoRetryBackoff;
    }
}
