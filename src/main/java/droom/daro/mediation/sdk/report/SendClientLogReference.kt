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
                reason = null,
                params = payload,
                level = 6
            )
        } else {
            RemoteAdEventLogger.logEvent(
                eventName = "client_sdk_init_failed",
                reason = reason,
                params = payload,
                level = 2
            )
        }
    }
}
