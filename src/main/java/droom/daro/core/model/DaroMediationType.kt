package droom.daro.core.model

/**
 * The mediation back-ends: [Daro] runs on Google AdMob, [DaroM] on AppLovin MAX.
 *
 * @property serverName Key of the mediation in the server's weights.
 * @property mediationPlatformName Name of the mediation platform in event logs and init reports.
 * @property publicName Name of the mediation platform shown to apps in [DaroAdInfo].
 */
enum class DaroMediationType(val serverName: String, val mediationPlatformName: String, val publicName: String) {
    Daro("daro", "admob", "AdMob"),
    DaroM("darom", "applovin", "AppLovin");

    companion object {
        /** The mediation with the given server name, or null when there is none. */
        fun fromString(value: String): DaroMediationType? = entries.firstOrNull { it.serverName == value }
    }
}
