/*
 * Abstract class with no members or behavior of its own.
 */
package droom.daro.mediation.sdk.crypto;

public abstract class RetryOptions {
}
