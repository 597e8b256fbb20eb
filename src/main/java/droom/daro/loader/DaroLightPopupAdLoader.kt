/*
 * Loads light popup ads by styling an inflated popup layout from the ad unit's options, turning it
 * into a native ad binder, and delegating loading to a LightPopupNativeAdLoader. Each loaded view
 * ad is wrapped in DaroLightPopupAdImpl and reported through the base loader's success path, or
 * destroyed if delivery was already destroyed. Without initialized view ids no binder or inner
 * loader exists, so canLoadAd is false and loadAdOnceInternal reports a failure. Request reset,
 * attempt preparation and mediation routing are passed on to the inner loader.
 */
package droom.daro.loader

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import droom.daro.core.adunit.DaroLightPopupAdUnit
import droom.daro.core.listener.DaroAdLoadListener
import droom.daro.core.listener.DaroLightPopupAdLoaderListener
import droom.daro.core.model.DaroAdInfo
import droom.daro.core.model.DaroAdLoadError
import droom.daro.core.model.DaroLightPopupAd
import droom.daro.core.model.DaroMediationType
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroNativeAdChoicePlacement
import droom.daro.core.model.DaroViewAd
import droom.daro.mediation.sdk.loading.LightPopupNativeAdLoader
import droom.daro.mediation.sdk.result.AdLoadErrorWithMessage
import droom.daro.mediation.sdk.nativeview.LightPopupLayout
import droom.daro.mediation.sdk.resources.AdViewIdsHolder

public class DaroLightPopupAdLoader(
    context: Context,
    adUnit: DaroLightPopupAdUnit,
) : DaroAdLoader<DaroLightPopupAdUnit, DaroLightPopupAd, DaroLightPopupAdLoaderListener>(context, adUnit, true, false) {

    // Build native ad binder from the popup style configuration
    private val nativeAdBinder: DaroNativeAdBinder? = buildNativeAdBinder(context, adUnit)
    /**
     * Null whenever the binder is null; the delegating overrides then do nothing and
     * loadAdOnceInternal reports failure.
     */
    private val popupLoader: LightPopupNativeAdLoader? = nativeAdBinder?.let { binder ->
        LightPopupNativeAdLoader(context, adUnit, binder, false).also { loader ->
            loader.setListener(object : DaroAdLoadListener<DaroViewAd> {
                override fun onAdLoadSuccess(ad: DaroViewAd, adInfo: DaroAdInfo) {
                    // A result arriving after delivery was destroyed is not wrapped or delivered;
                    // the view ad is destroyed here instead.
                    if (isDeliveryDestroyed()) {
                        ad.destroy()
                        return
                    }
                    val popupAd = DaroLightPopupAdImpl(
                        ad, adUnit, adInfo, adEventListenerForEventLog
                    )
                    // Reports through the outer loader's own success callback, not this listener's
                    // same-named method.
                    this@DaroLightPopupAdLoader.onAdLoadSuccess(popupAd, adInfo)
                }

                override fun onAdLoadFail(err: DaroAdLoadError) {
                    this@DaroLightPopupAdLoader.onAdLoadFail(err)
                }
            })
        }
    }

    override val canLoadAd: Boolean
        get() = nativeAdBinder != null

    override val retryThreshold: Int
        get() = 0

    /**
     * Null when no inner loader exists.
     */
    override val routedMediation: DaroMediationType?
        get() = popupLoader?.nativeLoader?.routedMediation

    companion object {
        /**
         * Returns null only when view ids are missing; otherwise inflates a fresh unattached
         * layout, applies each color and the close text from the ad unit options, and builds a
         * binder over it. findViewById results are used without null checks, so the layout must
         * contain each referenced id.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        internal fun buildNativeAdBinder(
            context: Context,
            adUnit: DaroLightPopupAdUnit
        ): DaroNativeAdBinder? {
            // Use resources initialized via Daro.init()
            if (AdViewIdsHolder.ids == null) {
                Log.w("DARO SDK", "DaroResources not initialized. Please call Daro.init() first.")
            }
            val ids = AdViewIdsHolder.ids ?: return null

            // A null parent with attachToRoot false yields a detached view whose root layout
            // params are not applied.
            val popupLayout = LayoutInflater.from(context).inflate(ids.lightPopupLayout, null, false)
            val style = adUnit.options

            // Apply colors
            popupLayout.findViewById<TextView>(ids.titleViewId).setTextColor(style.titleColor)
            popupLayout.findViewById<TextView>(ids.bodyViewId).setTextColor(style.bodyColor)

            popupLayout.findViewById<TextView>(ids.closeButtonTextId).apply {
                text = style.closeButtonText
                setTextColor(style.closeButtonColor)
            }

            popupLayout.findViewById<ImageView>(ids.closeButtonIconId).apply {
                setColorFilter(style.closeButtonColor, PorterDuff.Mode.SRC_IN)
            }

            popupLayout.findViewById<Button>(ids.ctaButtonId).apply {
                // mutate() gives this view its own drawable state, so tinting does not leak into
                // other views sharing the same drawable resource.
                background = background.mutate().apply { setTint(style.ctaBackgroundColor) }
                setTextColor(style.ctaTextColor)
                setCompoundDrawableTintList(ColorStateList.valueOf(style.ctaTextColor))
            }

            popupLayout.findViewById<View>(ids.backgroundViewId)
                .setBackgroundColor(style.backgroundColor)

            popupLayout.findViewById<View>(ids.adMainViewId).apply {
                background = background.mutate()
                    .apply { setTint(style.containerColor) }
            }

            // The label's background must be a GradientDrawable; any other drawable type throws
            // ClassCastException at the cast.
            popupLayout.findViewById<TextView>(ids.adMarkLabelId).apply {
                setTextColor(style.adMarkLabelTextColor)
                (background.mutate() as GradientDrawable).setColor(style.adMarkLabelBackgroundColor)
            }

            // Constructed only for its effect on the inflated layout; the binder uses the layout itself
            LightPopupLayout(popupLayout, ids)

            return DaroNativeAdBinder.Builder(popupLayout)
                .setTitleViewId(ids.titleViewId)
                .setBodyTextViewId(ids.bodyViewId)
                .setAdvertiserViewId(
                    popupLayout.findViewWithTag<TextView>(
                        "daroLightPopupAdvertiser"
                    ).id
                )
                .setCallToActionViewId(ids.ctaButtonId)
                .setIconViewId(ids.iconViewId)
                .setMediaViewGroupId(ids.mediaViewId)
                .setAdChoicePlacement(DaroNativeAdChoicePlacement.BOTTOM_RIGHT)
                .build()
        }
    }

    override fun resetRequest() {
        popupLoader?.nativeLoader?.resetRequest()
    }

    override suspend fun prepareAttempt() {
        popupLoader?.prepareAttempt()
    }

    override fun routeMediation() {
        popupLoader?.nativeLoader?.routeMediation()
    }

    override suspend fun loadAdOnceInternal() {
        val loader = popupLoader
        if (loader == null) {
            // Reached when binder construction returned null; the failure goes through the normal
            // failure callback instead of throwing.
            onAdLoadFail(AdLoadErrorWithMessage("Light popup resources are not initialized. Please call Daro.init() first."))
            return
        }
        loader.loadPrepared()
    }

}
