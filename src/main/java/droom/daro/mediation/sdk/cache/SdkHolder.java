/*
 * Final class with no fields or methods, so it holds no state.
 */
package droom.daro.mediation.sdk.cache;

public final class SdkHolder {
}
