/*
 * Singleton backoff strategy with a constant one-second delay; instances compare equal by type and
 * share a fixed hash.
 */
package droom.daro.mediation.sdk.crypto;

public final class FixedDelayBackoff extends BackoffStrategy {
    public static final FixedDelayBackoff instance = new FixedDelayBackoff();

    @Override
    public final long getDelayMillis() {
        // Returns 1000 ms regardless of how many attempts came before.
        return 1000L;
    }

    @Override
    public final String toString() {
        return "FixedDelay";
    }

    @Override
    public final int hashCode() {
        return 234272677;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof FixedDelayBackoff;
    }
}
