/*
 * Shows a native ad in Compose, either through a prebuilt template or through composable slots
 * that the caller lays out. Both DaroNative overloads keep one remembered DaroAdViewHolder and
 * hand its disposal to a DisposableEffect. In inspection mode they return early with a
 * placeholder. The slot overload provides a NativeAdBindHelper through LocalDaroNativeBindHelper.
 * The title, body, call-to-action, icon and media composables read that helper and throw
 * IllegalStateException if it resolves to null. Each slot launches a one-time effect that creates
 * its view in the helper's container, then reads back text, a drawable or a media view.
 */
package droom.daro.compose

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import droom.daro.core.adunit.DaroNativeAdUnit
import droom.daro.core.model.nativetemplate.DaroNativeAdTemplate
import droom.daro.mediation.sdk.compose.BodyViewBinder
import droom.daro.mediation.sdk.compose.CallToActionIdReader
import droom.daro.mediation.sdk.compose.CallToActionViewBinder
import droom.daro.mediation.sdk.compose.ContextFrameLayoutFactory
import droom.daro.mediation.sdk.compose.CreateHiddenTextViewJob
import droom.daro.mediation.sdk.compose.HolderDisposeEffect
import droom.daro.mediation.sdk.compose.HolderDisposeEffectAlt
import droom.daro.mediation.sdk.compose.IconDrawableSyncer
import droom.daro.mediation.sdk.compose.IconDrawableUpdater
import droom.daro.mediation.sdk.compose.IconImageViewFactory
import droom.daro.mediation.sdk.compose.IconViewCreator
import droom.daro.mediation.sdk.compose.MediaChildSyncer
import droom.daro.mediation.sdk.compose.MediaContainerCreator
import droom.daro.mediation.sdk.compose.MediaViewAttacher
import droom.daro.mediation.sdk.compose.NativeAdBindHelper
import droom.daro.mediation.sdk.compose.NativeAdContent
import droom.daro.mediation.sdk.compose.NativeTemplateRebindAction
import droom.daro.mediation.sdk.compose.NullViewProvider
import droom.daro.mediation.sdk.compose.BodyIdReader
import droom.daro.mediation.sdk.compose.TitleIdReader
import droom.daro.mediation.sdk.compose.TitleViewBinder
import droom.daro.view.DaroAdView
import droom.daro.view.DaroAdViewListener

/**
 * A static local, so a change of the provided value recomposes the whole subtree. The slot
 * overload provides a remembered helper, so the value stays fixed for that composition. Without a
 * provider, the default comes from NullViewProvider.
 */
val LocalDaroNativeBindHelper: ProvidableCompositionLocal<NativeAdBindHelper?> =
    staticCompositionLocalOf(NullViewProvider)

/**
 * Renders the ad inside a FrameLayout hosted by AndroidView, with the layout chosen by template.
 */
@Composable
fun DaroNative(
    adUnit: DaroNativeAdUnit,
    modifier: Modifier = Modifier,
    listener: DaroAdViewListener? = null,
    template: DaroNativeAdTemplate,
) {
    // Placeholder shown in layout previews instead of a real ad
    if (LocalInspectionMode.current) {
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            Box(
                modifier = Modifier.background(Color.Green.copy(alpha = 0.5f)),
                contentAlignment = Alignment.TopStart,
            ) {
                Text(
                    "Daro Ads preview native.",
                    modifier = Modifier.align(Alignment.Center),
                    textAlign = TextAlign.Center
                )
            }
        }
        return
    }

    // Remembered without keys, so the same holder survives recompositions, including a change of
    // adUnit.
    val viewHolder = remember { DaroAdViewHolder<DaroNativeAdUnit, DaroAdView<*, *>>() }
    val currentListener = rememberUpdatedState(listener)
    val currentTemplate = rememberUpdatedState(template)

    // Keyed on Unit, so its cleanup runs only when this composable leaves the composition, not
    // when adUnit changes.
    DisposableEffect(Unit, HolderDisposeEffect(viewHolder))

    AndroidView(
        factory = ContextFrameLayoutFactory,
        modifier = modifier,
        update = remember(viewHolder, adUnit, currentListener, currentTemplate) {
            NativeTemplateRebindAction(
                viewHolder,
                adUnit,
                currentListener,
                currentTemplate
            )
        },
    )
}

@Composable
fun DaroNative(
    adUnit: DaroNativeAdUnit,
    modifier: Modifier = Modifier,
    listener: DaroAdViewListener? = null,
    content: @Composable () -> Unit,
) {
    if (LocalInspectionMode.current) {
        // Previews show the caller's slots directly, with no ad bound.
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) { content() }
        return
    }

    val context = LocalContext.current
    val viewHolder = remember { DaroAdViewHolder<DaroNativeAdUnit, DaroAdView<*, *>>() }
    val currentListener = rememberUpdatedState(listener)
    val currentContent = rememberUpdatedState(content)

    // Built once with the first context. The lambda reads currentContent.value, so the helper
    // always calls the newest content without being recreated.
    val internalBindHelper = remember {
        NativeAdBindHelper(FrameLayout(context), { currentContent.value() })
    }
    // Starts false and is handed to NativeAdContent as loaded.
    val showMedia = remember { mutableStateOf(false) }

    DisposableEffect(Unit, HolderDisposeEffectAlt(viewHolder))

    CompositionLocalProvider(value = LocalDaroNativeBindHelper provides internalBindHelper) {
        // The trailing () invokes the object that NativeAdContent returns, which is what actually
        // composes the ad.
        NativeAdContent(
            modifier = modifier,
            viewIds = internalBindHelper,
            holder = viewHolder,
            unit = adUnit,
            listenerState = currentListener,
            loaded = showMedia,
            content = content,
        )()
    }
}

// Passes the text of the bound view found through idReader to content, or "" when there is none
@Composable
fun DaroNativeAdTextView(
    viewBinder: (NativeAdBindHelper, TextView) -> Unit,
    idReader: (NativeAdBindHelper) -> Int?,
    content: @Composable (String) -> Unit,
) {
    val bindHelper =
        LocalDaroNativeBindHelper.current ?: throw IllegalStateException("InternalNativeAdBindHelper null")
    val context = LocalContext.current
    // Keyed on Unit, so the hidden TextView job runs once per entry into the composition.
    LaunchedEffect(Unit) {
        CreateHiddenTextViewJob(idReader, bindHelper, context, viewBinder).run()
    }

    // Reading the TextView does not subscribe to changes. A new text reaches content only when
    // this composable recomposes for another reason; before the job adds the view, findViewById
    // returns null and content gets "".
    val id = idReader(bindHelper)
    val txt = id?.let { bindHelper.container.findViewById<TextView>(it)?.text?.toString() } ?: ""
    content(txt)
}

/** A text slot whose view [viewIdFromBindHelper] names: [body] once that view is in the bound layout, [content] before. */
@Composable
internal fun DaroNativeText(
    content: @Composable () -> Unit,
    viewIdFromBindHelper: (NativeAdBindHelper) -> Int,
    body: @Composable (NativeAdBindHelper) -> Unit,
) {
    val bindHelper =
        LocalDaroNativeBindHelper.current ?: throw IllegalStateException("InternalNativeAdBindHelper null")
    // The lookup is repeated on each recomposition and is not observed, so switching from content
    // to body also waits for a recomposition.
    if (bindHelper.container.findViewById<View>(viewIdFromBindHelper(bindHelper)) != null) body(bindHelper) else content()
}

/**
 * Title, body and call to action differ only in the binder and id reader they pass to
 * DaroNativeAdTextView.
 */
@Composable
fun DaroNativeAdTitle(content: @Composable (String) -> Unit) {
    DaroNativeAdTextView(TitleViewBinder, TitleIdReader, content)
}

@Composable
fun DaroNativeAdBody(content: @Composable (String) -> Unit) {
    DaroNativeAdTextView(BodyViewBinder, BodyIdReader, content)
}

@Composable
fun DaroNativeCallToAction(content: @Composable (String) -> Unit) {
    DaroNativeAdTextView(
        CallToActionViewBinder,
        CallToActionIdReader,
        content
    )
}

@Composable
fun DaroNativeIcon(modifier: Modifier = Modifier) {
    val bindHelper =
        LocalDaroNativeBindHelper.current ?: throw IllegalStateException("InternalNativeAdBindHelper null")
    val context = LocalContext.current

    // Creates the icon view in the helper once per entry into the composition.
    LaunchedEffect(key1 = Unit, block = IconViewCreator(bindHelper, context))

    // Keyed on the current iconView, so a new icon view resets the state to that view's drawable,
    // or null when there is no icon view.
    val iconImage = remember(bindHelper.iconView) { mutableStateOf(bindHelper.iconView?.drawable) }
    // Restarts whenever iconView changes, keeping iconImage in step with the bound view.
    LaunchedEffect(key1 = bindHelper.iconView, block = IconDrawableSyncer(bindHelper, iconImage))

    AndroidView(
        factory = IconImageViewFactory,
        modifier = modifier,
        update = remember(iconImage) { IconDrawableUpdater(iconImage) },
    )
}

@Composable
fun DaroNativeMedia(modifier: Modifier = Modifier) {
    val bindHelper =
        LocalDaroNativeBindHelper.current ?: throw IllegalStateException("InternalNativeAdBindHelper null")
    val context = LocalContext.current

    // Creates the media container in the helper once per entry into the composition.
    LaunchedEffect(key1 = Unit, block = MediaContainerCreator(bindHelper, context))

    // Starts null and is reset to null whenever bindHelper.mediaView changes, until
    // MediaChildSyncer fills it.
    val mediaChild = remember(bindHelper.mediaView) { mutableStateOf<View?>(null) }
    LaunchedEffect(key1 = bindHelper.mediaView, block = MediaChildSyncer(bindHelper, mediaChild))

    AndroidView(
        factory = ContextFrameLayoutFactory,
        modifier = modifier,
        update = remember(mediaChild) { MediaViewAttacher(mediaChild) },
    )
}
