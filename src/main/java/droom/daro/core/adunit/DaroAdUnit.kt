/*
 * Sealed ad-unit type with a key and a format.
 */
package droom.daro.core.adunit

sealed interface DaroAdUnit {
    val key: String
    val format: Format

    enum class Format {
        BANNER,
        MREC,
        INTERSTITIAL,
        REWARDED_VIDEO,
        NATIVE,
        APP_OPEN,
        LIGHT_POPUP
        ;

        /**
         * Lowercased constant name, e.g. REWARDED_VIDEO gives rewarded_video.
         */
        val logName: String
            get() = name.lowercase()
    }
}
