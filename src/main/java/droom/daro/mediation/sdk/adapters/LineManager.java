/*
 * Singleton NetworkAdapter pairing DaroAdNetwork.LINE with the fixed name "LineManager"; both
 * getters return static fields set once when the class loads.
 */
package droom.daro.mediation.sdk.adapters;

import droom.daro.core.network.DaroAdNetwork;

public final class LineManager implements NetworkAdapter {
   public static final LineManager instance = new LineManager();
   public static final DaroAdNetwork network = DaroAdNetwork.LINE;
   public static final String name;

   static {
      name = "LineManager";
   }

   @Override
   public final DaroAdNetwork getNetwork() {
      return network;
   }

   @Override
   public final String getName() {
      return name;
   }
}
