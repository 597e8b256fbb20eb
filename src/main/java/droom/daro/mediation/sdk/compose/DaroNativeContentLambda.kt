/*
 * Holds a content composable, a mapping from NativeAdBindHelper to a view id, and a body
 * composable that takes the helper, then passes all three to DaroNativeText on invoke.
 */
package droom.daro.mediation.sdk.compose

import androidx.compose.runtime.Composable

import droom.daro.compose.DaroNativeText

class DaroNativeContentLambda(
    private val content: @Composable () -> Unit,
    private val viewIdFromBindHelper: ((NativeAdBindHelper) -> Int),
    private val body: @Composable ((NativeAdBindHelper) -> Unit)
) {
    @Composable
    operator fun invoke() {
        DaroNativeText(
            content = content,
            viewIdFromBindHelper = viewIdFromBindHelper,
            body = body
        )
    }
}
