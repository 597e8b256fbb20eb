/*
 * Declares an empty public interface; implementers take on no methods.
 */
package droom.daro.mediation.sdk.result;

public interface DisplayConfig {
}
