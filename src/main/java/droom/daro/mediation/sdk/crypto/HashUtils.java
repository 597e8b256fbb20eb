/*
 * Folds a string's hash into a running hash as (value hash + hash) * multiplier.
 */
package droom.daro.mediation.sdk.crypto;

public abstract class HashUtils {
    public static int hashCombine(String fieldValue, int hash, int multiplier) {
        return (fieldValue.hashCode() + hash) * multiplier;
    }
}
