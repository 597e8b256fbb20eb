package droom.daro

/**
 * Configuration for the SDK. Use [Builder] to construct an instance.
 *
 * Example:
 * ```
 * val sdkConfig = SDKConfig.Builder()
 *     .setDebugMode(true)
 *     .setUserId("player_123")
 *     .setTestDeviceAdvertisingIds(listOf("TEST-ADID-001"))
 *     .build()
 * ```
 *
 * Example usage (Kotlin):
 *
 * ```kotlin
 * val config = SDKConfig.Builder()
 *     .setDebugMode(Constants.DEBUG)
 *     .setAppMuted(false)
 *     .setTestDeviceAdvertisingIds(listOf("1234567890abcdef"))
 *     .build()
 * ```
 */
public data class SDKConfig private constructor(
    val isDebugMode: Boolean = false,
    val setAppMuted: Boolean = false,
    val userId: String? = null,
    val testDeviceAdvertisingIds: List<String> = emptyList(),
) {
    /**
     * Builder for [SDKConfig]. Methods return the builder for chaining; call [build] to create
     * the immutable config instance.
     */
    public class Builder {
        private var isDebugMode: Boolean = false
        private var setAppMuted: Boolean = false
        private var userId: String? = null
        private var testDeviceAdvertisingIds: List<String> = emptyList()

        /**
         * Enable or disable SDK debug mode. Default is false.
         *
         * @param isDebugMode Enable SDK debug mode
         * @return Builder instance for chaining
         */
        public fun setDebugMode(isDebugMode: Boolean): Builder =
            apply { this.isDebugMode = isDebugMode }

        /**
         * Indicates whether the app should be muted globally. Default is false.
         *
         * @param isMute Whether app should be muted
         * @return Builder instance for chaining
         */
        public fun setAppMuted(isMute: Boolean): Builder =
            apply { this.setAppMuted = isMute }

        /**
         * Set the user ID. A non-blank ID is stored in SharedPreferences when the SDK is initialized.
         *
         * @param userId The unique identifier for the user
         * @return Builder instance for chaining
         */
        public fun setUserId(userId: String): Builder =
            apply { this.userId = userId }

        /**
         * Set the list of device advertising IDs to treat as test devices.
         *
         * @param ids List of advertising IDs to register as test devices
         * @return Builder instance for chaining
         */
        public fun setTestDeviceAdvertisingIds(ids: List<String>): Builder =
            apply { this.testDeviceAdvertisingIds = ids }

        /**
         * Build an [SDKConfig] instance from the Builder's current configuration.
         *
         * @return A new [SDKConfig]
         */
        public fun build(): SDKConfig = SDKConfig(
            isDebugMode = isDebugMode,
            setAppMuted = setAppMuted,
            userId = userId,
            testDeviceAdvertisingIds = testDeviceAdvertisingIds,
        )
    }
}
