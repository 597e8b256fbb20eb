package droom.daro.mediation.sdk.crypto

/** Legacy ad-unit keys bundled with the SDK, by app-key prefix and legacy ad-unit id: none are bundled. */
internal object KeyMappings {
    val bundleMapping: Map<String, String> = emptyMap()

    val encryptedKeyMaps: Lazy<Map<String, Map<String, String>>> = lazy { emptyMap() }
}
