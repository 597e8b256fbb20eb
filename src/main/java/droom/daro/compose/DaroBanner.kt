/*
 * Shows a banner by handing view creation to BannerViewFactory and binding to BannerAdViewUpdater.
 * The updater receives the remembered holder, the current ad unit and a State carrying the latest
 * listener. Only the holder lives across recompositions, and a new updater is built from the
 * current arguments on each one.
 */
package droom.daro.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import droom.daro.core.adunit.DaroBannerAdUnit
import droom.daro.mediation.sdk.compose.BannerAdViewUpdater
import droom.daro.mediation.sdk.compose.ContextFrameLayoutFactory
import droom.daro.view.DaroAdView
import droom.daro.view.DaroAdViewListener

/**
 * Displays a Daro Ads banner ad.
 *
 * The underlying banner view is hosted by an [AndroidView] and owned through a
 * [DaroAdViewHolder]; leaving the composition releases the holder, which destroys the ad view.
 * In inspection mode a placeholder of the banner's size is shown instead.
 *
 * ```kotlin
 * DaroBanner(adUnit = adUnit, modifier = Modifier.fillMaxWidth())
 * ```
 *
 * @param adUnit The banner ad unit to load.
 * @param modifier Modifier applied to the wrapping container.
 * @param listener Optional ad view lifecycle listener.
 */
@Composable
fun DaroBanner(
    adUnit: DaroBannerAdUnit,
    modifier: Modifier = Modifier,
    listener: DaroAdViewListener? = null
) {
    if (LocalInspectionMode.current) {
        // In Studio there's no AdSDK, so showing a not-set error. Just show the size.
        Box(modifier = modifier) {
            // Banner size values are used directly as dp, so a unit sized 320 by 50 gives a 320.dp
            // by 50.dp placeholder.
            val widthDp = adUnit.bannerSize.width.dp
            val heightDp = adUnit.bannerSize.height.dp
            Box(
                modifier = Modifier
                    .background(Color.Green.copy(alpha = 0.5f))
                    .size(
                        width = widthDp,
                        height = heightDp
                    )
            ) {
                Text(
                    "Daro Ads preview banner.",
                    modifier = Modifier.align(Alignment.Center),
                    textAlign = TextAlign.Center
                )
            }
        }
        // Returning here skips remember and DisposableEffect, so no holder or ad view is ever
        // created in preview.
        return
    }
    val holder = remember { DaroAdViewHolder<DaroBannerAdUnit, DaroAdView<*, *>>() }
    // The updater reads the newest listener through this State, so a changed listener reaches it
    // without rebuilding the holder.
    val listenerState = rememberUpdatedState(listener)
    // The Unit key sets the effect up once per entry into composition. onDispose runs only on
    // leaving, not when adUnit or listener change.
    DisposableEffect(Unit) {
        onDispose { holder.release() }
    }
    Box(modifier = modifier) {
        // wrapContentSize with center alignment keeps the ad view at its own size, centered in
        // whatever space the modifier gives the Box.
        AndroidView(
            factory = ContextFrameLayoutFactory,
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center),
            update = BannerAdViewUpdater(holder, adUnit, listenerState)
        )
    }
}
