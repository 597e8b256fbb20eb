package droom.daro.mediation.sdk.revenue2

import droom.daro.mediation.sdk.report.RemoteAdEventLogger

/** The mediation platform of a revenue event whose ad knows none: the one the SDK was started with. */
internal object FallbackPlatform : () -> String {
    override fun invoke(): String = RemoteAdEventLogger.mediationPlatformName
}
