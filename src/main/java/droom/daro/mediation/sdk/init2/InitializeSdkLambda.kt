/*
 * Holds a mediator, application and config; run passes the application and config to the
 * mediator's initializeSdk in one direct call and does nothing else.
 */
package droom.daro.mediation.sdk.init2

import android.app.Application
import droom.daro.SDKConfig
import droom.daro.mediation.sdk.loader.MediationAdLoaderFactory

class InitializeSdkLambda(
    private val mediator: MediationAdLoaderFactory,
    private val application: Application,
    private val config: SDKConfig,
) {

    fun run() {
        // SDK 초기화
        mediator.initializeSdk(
            application = application,
            config = config,
        )
    }
}
