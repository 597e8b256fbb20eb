package droom.daro.mediation.sdk.crypto;

import droom.daro.core.model.DaroMediationType;

/** Ordinal lookup tables used by switches over mediation enums. */
public abstract class DaroMediationTypeMapping {
    public static final int[] mediationTypeSwitchMap;

    static {
        int[] networkMap = new int[MediationNetwork.values().length];
        try {
            networkMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            networkMap[MediationNetwork.ADMOB.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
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
