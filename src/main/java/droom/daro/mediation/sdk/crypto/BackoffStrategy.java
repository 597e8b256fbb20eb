/*
 * Base type for retry delay policies; each subclass supplies getDelayMillis.
 */
package droom.daro.mediation.sdk.crypto;

public abstract class BackoffStrategy {
    public abstract long getDelayMillis();
}
