/*
 * Reports whether the Pangle mediation adapter class can be loaded at runtime.
 */
package droom.daro.mediation.sdk.adapters

object PangleAdapterProbe : () -> Boolean {
  override fun invoke(): Boolean {
    return PangleAdapterManager.runCatching {
      // Any exception thrown during the lookup makes the result false.
      Class.forName("com.google.ads.mediation.pangle.PangleMediationAdapter")
    }.isSuccess
  }
}
