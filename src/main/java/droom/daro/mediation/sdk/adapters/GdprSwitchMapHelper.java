/*
 * Precomputes a GdprStatus ordinal-to-case table in the static initializer, sized by values() so
 * every ordinal indexes it. Named constants read 1 through 4, and other constants read 0. Each
 * assignment tolerates a missing constant through its NoSuchFieldError catch.
 */
package droom.daro.mediation.sdk.adapters;

import droom.daro.core.consent.GdprStatus;

public abstract class GdprSwitchMapHelper {
   // Case index for each status ordinal, used by switches over GdprStatus.
   public static final int[] gdprStatusMap;

   static {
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
   }
}
