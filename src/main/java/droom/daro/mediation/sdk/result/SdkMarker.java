/*
 * Final class with no fields or methods.
 */
package droom.daro.mediation.sdk.result;

public final class SdkMarker {}
