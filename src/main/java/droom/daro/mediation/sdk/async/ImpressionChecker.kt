/*
 * Suspends for the view's impression validation delay, then checks whether the current ad was
 * impressed and calls the view's failure handler if not, logging the start and outcome.
 */
package droom.daro.mediation.sdk.async

import droom.daro.mediation.sdk.log.DebugLog
import droom.daro.view.DaroAdView
import kotlinx.coroutines.delay

class ImpressionChecker(private val view: DaroAdView<*, *>) {

    suspend fun check() {
        DebugLog.logWithAdUnit("ImpressionChecker", view.key, "Starting impression validation")
        delay(view.impressionValidationDelay)
        // Clears the view's stored job reference before the outcome is handled.
        view.impressionJob = null
        if (!view.isCurrentAdImpressed) {
            DebugLog.logWithAdUnit("ImpressionChecker", view.key, "Impression validation failed")
            view.onImpressionFailed()
        } else {
            DebugLog.logWithAdUnit("ImpressionChecker", view.key, "Impression validated successfully")
        }
    }
}
