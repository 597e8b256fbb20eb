/*
 * Fills an array indexed by DaroMediationType ordinal: DaroM maps to 1, Daro maps to 2, and any
 * other constant keeps 0.
 */
package droom.daro.mediation.sdk.crypto;

import droom.daro.core.model.DaroMediationType;

/** Ordinal lookup table used by switches over mediation types. */
public abstract class DaroMediationTypeMapping {
    public static final int[] mediationTypeSwitchMap;

    static {
        int[] typeMap = new int[DaroMediationType.values().length];
        try {
            typeMap[DaroMediationType.DaroM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[DaroMediationType.Daro.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        mediationTypeSwitchMap = typeMap;
    }
}
