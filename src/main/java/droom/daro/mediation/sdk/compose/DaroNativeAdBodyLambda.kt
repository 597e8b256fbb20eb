/*
 * Wraps a composable that takes a String, and renders it through DaroNativeAdBody when the wrapper
 * is called like a function.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.Composable

import droom.daro.compose.DaroNativeAdBody

@JvmInline
value class DaroNativeAdBodyLambda(
    private val content: @Composable (String) -> Unit
) {
    @Composable
    operator fun invoke() {
        DaroNativeAdBody(
            content = content
        )
    }
}
