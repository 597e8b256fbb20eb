/*
 * Memberless class exposing one shared instance through a static field.
 */
package droom.daro.mediation.sdk.revenue2;

public final class EmptyMarker {
    public static final EmptyMarker instance = new EmptyMarker();
}
