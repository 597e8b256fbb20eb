/*
 * Singleton NetworkAdapter pairing DaroAdNetwork.PUBMATIC with the fixed name "PubmaticManager";
 * both getters simply return static fields initialized when the class loads.
 */
package droom.daro.mediation.sdk.adapters;

import droom.daro.core.network.DaroAdNetwork;

public final class PubmaticManager implements NetworkAdapter {
   public static final PubmaticManager instance = new PubmaticManager();
   public static final DaroAdNetwork network = DaroAdNetwork.PUBMATIC;
   public static final String name;

   static {
      name = "PubmaticManager";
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
