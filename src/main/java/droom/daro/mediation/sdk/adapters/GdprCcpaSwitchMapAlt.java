/*
 * Builds two ordinal-indexed int arrays once at class load. The GdprStatus array maps OPT_IN to
 * UNKNOWN onto 1 through 4, and the CcpaStatus array maps OPT_IN to NOT_APPLICABLE onto 1 through
 * 3. Each array is sized by values(), unlisted slots stay 0, and per-entry NoSuchFieldError
 * catches let loading succeed when a constant is absent.
 */
package droom.daro.mediation.sdk.adapters;

import droom.daro.core.consent.CcpaStatus;
import droom.daro.core.consent.GdprStatus;

public abstract class GdprCcpaSwitchMapAlt {
   // Case index for each status ordinal, used by switches over the consent enums.
   public static final int[] gdprStatusMap;
   public static final int[] ccpaStatusMap;

   static {
      // A 0 read from either table means the constant has no named case here.
      int[] gdpr = new int[GdprStatus.values().length];
      try {
         gdpr[GdprStatus.OPT_IN.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         gdpr[GdprStatus.OPT_OUT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         gdpr[GdprStatus.NOT_APPLICABLE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         gdpr[GdprStatus.UNKNOWN.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      gdprStatusMap = gdpr;
      int[] ccpa = new int[CcpaStatus.values().length];
      try {
         ccpa[CcpaStatus.OPT_IN.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         ccpa[CcpaStatus.OPT_OUT.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         ccpa[CcpaStatus.NOT_APPLICABLE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      ccpaStatusMap = ccpa;
   }
}
