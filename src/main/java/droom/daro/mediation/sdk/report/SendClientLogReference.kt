/*
 * Turns an init outcome into a remote event. Success logs client_sdk_init_succeeded with only the
 * payload. Failure logs client_sdk_init_failed with the reason as its message.
 */
package droom.daro.mediation.sdk.report

class SendClientLogReference : (Boolean, String?, String?) -> Unit{
    override fun invoke(
        success: Boolean,
        payload: String?,
        reason: String?,
    ) {
        if (success) {
            RemoteAdEventLogger.logEvent(
                eventName = "client_sdk_init_succeeded",
                message = null,
                payload = payload,
            )
        } else {
            RemoteAdEventLogger.logEvent(
                eventName = "client_sdk_init_failed",
                message = reason,
                payload = payload,
            )
        }
    }
}
