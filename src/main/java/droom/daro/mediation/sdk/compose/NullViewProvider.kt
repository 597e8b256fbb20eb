package droom.daro.mediation.sdk.compose

object NullViewProvider : () -> Any? {
  override fun invoke(): Any? = null
}
