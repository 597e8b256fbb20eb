package droom.daro.core.model.nativetemplate

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.mediation.sdk.resources.AdViewIdsHolder

/**
 * Pre-built native ad style templates.
 */
sealed class DaroNativeAdTemplate {

    /**
     * A banner layout with icon, title, description, and a CTA button.
     *
     * @param backgroundColor Background color of the ad content container.
     * @param titleColor Text color of the ad title.
     * @param descriptionColor Text color of the ad description.
     * @param ctaBackgroundColor Background color of the call-to-action button.
     * @param ctaTextColor Text color of the call-to-action button.
     * @param adMarkLabelTextColor Text color of the ad mark (badge) label.
     */
    class Banner(
        @ColorInt val backgroundColor: Int,
        @ColorInt val titleColor: Int,
        @ColorInt val descriptionColor: Int,
        @ColorInt val ctaBackgroundColor: Int,
        @ColorInt val ctaTextColor: Int,
        @ColorInt val adMarkLabelTextColor: Int,
    ) : DaroNativeAdTemplate() {

        @SuppressLint("InflateParams")
        override fun buildNativeAdBinder(context: Context): DaroNativeAdBinder? {
            if (AdViewIdsHolder.ids == null) {
                Log.w("DARO SDK", "DaroResources not initialized. Please call Daro.init() first.")
            }
            val ids = AdViewIdsHolder.ids ?: return null
            val view = inflate(context, ids.nativeBannerLayout)
            view.findViewById<View>(ids.adContentContainerId).setBackgroundColor(backgroundColor)
            view.findViewById<TextView>(ids.titleViewId).setTextColor(titleColor)
            view.findViewById<TextView>(ids.bodyViewId).setTextColor(descriptionColor)
            view.findViewById<TextView>(ids.ctaButtonId).setTextColor(ctaTextColor)
            view.findViewById<TextView>(ids.ctaButtonId).setBackgroundColor(ctaBackgroundColor)
            view.findViewById<TextView>(ids.adMarkLabelId).setTextColor(adMarkLabelTextColor)
            return DaroNativeAdBinder.Builder(view)
                .setTitleViewId(ids.titleViewId)
                .setCallToActionViewId(ids.ctaButtonId)
                .setIconViewId(ids.iconViewId)
                .setBodyTextViewId(ids.bodyViewId)
                .build()
        }
    }

    /**
     * A content layout with title and call-to-action button.
     *
     * @param backgroundColor Background color of the ad content container.
     * @param contentColor Text and UI element color.
     * @param adMarkLabelBackgroundColor Background color of the ad mark (badge) label.
     * @param adMarkLabelTextColor Text color of the ad mark (badge) label.
     */
    class Line(
        @ColorInt private val backgroundColor: Int,
        @ColorInt private val contentColor: Int,
        @ColorInt private val adMarkLabelBackgroundColor: Int,
        @ColorInt private val adMarkLabelTextColor: Int,
    ) : DaroNativeAdTemplate() {

        @SuppressLint("InflateParams", "UseCompatLoadingForDrawables")
        override fun buildNativeAdBinder(context: Context): DaroNativeAdBinder? {
            if (AdViewIdsHolder.ids == null) {
                Log.w("DARO SDK", "DaroResources not initialized. Please call Daro.init() first.")
            }
            val ids = AdViewIdsHolder.ids ?: return null
            val view = inflate(context, ids.nativeLineLayout)
            view.findViewById<View>(ids.adContentContainerId).setBackgroundColor(backgroundColor)
            view.findViewById<TextView>(ids.titleViewId).setTextColor(contentColor)
            view.findViewById<View>(ids.dividerViewId).setBackgroundColor(contentColor)
            view.findViewById<TextView>(ids.buttonTextId).setTextColor(contentColor)
            view.findViewById<ImageView>(ids.buttonArrowIconId).setColorFilter(contentColor)
            view.findViewById<TextView>(ids.adMarkLabelId).setTextColor(adMarkLabelTextColor)
            view.findViewById<View>(ids.adMarkLabelId).background =
                context.getDrawable(ids.grayBadgeBackgroundId)?.apply { setTint(adMarkLabelBackgroundColor) }
            return DaroNativeAdBinder.Builder(view)
                .setTitleViewId(ids.titleViewId)
                .setCallToActionViewId(ids.buttonTextId)
                .build()
        }
    }

    /**
     * A layout with centered content and a call-to-action button.
     *
     * @param backgroundColor Background color of the ad content container.
     * @param contentColor Text and UI element color.
     * @param adMarkLabelBackgroundColor Background color of the ad mark (badge) label.
     * @param adMarkLabelTextColor Text color of the ad mark (badge) label.
     */
    class LineCenter(
        @ColorInt val backgroundColor: Int,
        @ColorInt val contentColor: Int,
        @ColorInt val adMarkLabelBackgroundColor: Int,
        @ColorInt val adMarkLabelTextColor: Int,
    ) : DaroNativeAdTemplate() {

        @SuppressLint("InflateParams", "UseCompatLoadingForDrawables")
        override fun buildNativeAdBinder(context: Context): DaroNativeAdBinder? {
            if (AdViewIdsHolder.ids == null) {
                Log.w("DARO SDK", "DaroResources not initialized. Please call Daro.init() first.")
            }
            val ids = AdViewIdsHolder.ids ?: return null
            val view = inflate(context, ids.nativeLineCenterLayout)
            view.findViewById<View>(ids.adContentContainerId).setBackgroundColor(backgroundColor)
            view.findViewById<TextView>(ids.titleViewId).setTextColor(contentColor)
            view.findViewById<View>(ids.dividerViewId).setBackgroundColor(contentColor)
            view.findViewById<TextView>(ids.buttonTextId).setTextColor(contentColor)
            view.findViewById<ImageView>(ids.buttonArrowIconId).setColorFilter(contentColor)
            view.findViewById<TextView>(ids.adMarkLabelId).setTextColor(adMarkLabelTextColor)
            view.findViewById<View>(ids.adMarkLabelId).background =
                context.getDrawable(ids.grayBadgeBackgroundId)?.apply { setTint(adMarkLabelBackgroundColor) }
            return DaroNativeAdBinder.Builder(view)
                .setTitleViewId(ids.titleViewId)
                .setCallToActionViewId(ids.buttonTextId)
                .build()
        }
    }

    internal abstract fun buildNativeAdBinder(context: Context): DaroNativeAdBinder?
}

private fun inflate(context: Context, @LayoutRes layoutId: Int): View = LayoutInflater.from(context).inflate(layoutId, null)
