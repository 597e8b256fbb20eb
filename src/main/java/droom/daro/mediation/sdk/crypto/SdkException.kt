package droom.daro.mediation.sdk.crypto

/** An ad-unit key that cannot be resolved. */
class SdkException(message: String) : Exception(message)
