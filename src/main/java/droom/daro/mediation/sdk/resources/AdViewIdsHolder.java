/*
 * Shared static slot for the active AdViewIds; null until code assigns it.
 */
package droom.daro.mediation.sdk.resources;

public abstract class AdViewIdsHolder {
    public static AdViewIds ids;
}
