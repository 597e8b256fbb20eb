/*
 * Wraps one suspend call that hands the mediator, application, SDK version and config to
 * DaroCoreSDK.initAdapter; run returns once that call completes.
 */
package droom.daro.mediation.sdk.init2

import android.app.Application
import droom.daro.DaroCoreSDK
import droom.daro.SDKConfig
import droom.daro.mediation.sdk.loader.MediationAdLoaderFactory

class SdkStartLambda (
    private val mediator: MediationAdLoaderFactory,
    private val application: Application,
    private val sdkVersion: String,
    private val config: SDKConfig,
) {

    suspend fun run() {
        // 초기화 함수 호출
        DaroCoreSDK.initAdapter(
            adapter = mediator,
            application = application,
            sdkVersion = sdkVersion,
            sdkConfig = config,
        )
    }
}
