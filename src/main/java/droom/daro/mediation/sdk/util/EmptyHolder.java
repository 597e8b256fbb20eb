/*
 * Declares a final class with no fields or methods.
 */
package droom.daro.mediation.sdk.util;

public final class EmptyHolder {
}
