/*
 * Fills two ordinal-indexed int tables for CcpaStatus and CoppaStatus in the static initializer,
 * so they are ready as soon as the class loads. Named constants map to 1, 2 or 3, and a constant
 * not listed reads 0. Each NoSuchFieldError catch skips an entry whose constant is absent at
 * runtime instead of failing class loading. For example,
 * coppaStatusMap[CoppaStatus.CHILD.ordinal()] is 1.
 */
package droom.daro.mediation.sdk.adapters;

import droom.daro.core.consent.CcpaStatus;
import droom.daro.core.consent.CoppaStatus;

public abstract class CcpaCoppaSwitchAlt {
   // Case index for each status ordinal, used by switches over the consent enums.
   public static final int[] ccpaStatusMap;
   public static final int[] coppaStatusMap;

   static {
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
      int[] coppa = new int[CoppaStatus.values().length];
      try {
         coppa[CoppaStatus.CHILD.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         coppa[CoppaStatus.NOT_CHILD.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      coppaStatusMap = coppa;
   }
}
