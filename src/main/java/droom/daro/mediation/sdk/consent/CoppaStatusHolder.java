package droom.daro.mediation.sdk.consent;

import droom.daro.core.consent.CoppaStatus;

/**
 * Provides global access to the COPPA status, stored in a volatile reference.
 */
public abstract class CoppaStatusHolder {
    public static volatile CoppaStatus coppaStatus;
}
