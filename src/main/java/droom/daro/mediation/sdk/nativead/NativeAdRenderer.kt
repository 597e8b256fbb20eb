/*
 * Turns a DaroNativeAdBinder's custom view into a MaxNativeAdView. It places the binder's view
 * inside an inflated container and positions the ad-options view. It then maps the binder's view
 * ids onto a MaxNativeAdViewBinder, using dummy views for any that are missing. After MAX renders
 * the ad, it adjusts the icon and advertiser visibility and routes a click anywhere on the view to
 * the call-to-action button.
 */
package droom.daro.mediation.sdk.nativead

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import droom.daro.core.model.DaroNativeAdBinder
import droom.daro.core.model.DaroNativeAdChoicePlacement
import droom.daro.sdk.R

/**
 * Clicks the view's call-to-action button no matter which view was tapped; this may be the dummy
 * CTA view.
 */
fun performCtaClick(view: MaxNativeAdView, clickedView: View) {
    (view.callToActionButton as View).performClick()
}

fun DaroNativeAdBinder.createNativeAdView(
    context: Context,
    ad: MaxAd,
    loader: MaxNativeAdLoader
): MaxNativeAdView {
    val containerView = LayoutInflater.from(context)
        .inflate(R.layout.layout_m_native_container, null)
    // Android throws if a view that already has a parent is added again, so it is detached first.
    if (view.parent != null) {
        (view.parent as ViewGroup).removeView(view)
    }
    val adContainer = containerView.findViewById<FrameLayout>(R.id.native_ad_container)
    adContainer?.addView(view)

    val adOptionsView = containerView.findViewById<View>(R.id.ad_options_view)
    // Assumes ad_options_view sits in a FrameLayout in the container layout; otherwise the cast
    // throws.
    val adOptionsParams = adOptionsView.layoutParams as FrameLayout.LayoutParams

    val viewAdMainContainer = view.findViewById<FrameLayout>(R.id.viewAdMainContainer)
    // If the binder's view has viewAdMainContainer, the gravity is always top-right. Otherwise the
    // explicit placement is used, defaulting to TOP_RIGHT; for example, an explicit BOTTOM_LEFT
    // gives BOTTOM|LEFT.
    val gravity = viewAdMainContainer?.let {
        Gravity.TOP or Gravity.RIGHT
    } ?: when (if (hasExplicitAdChoicePlacement) adChoicePlacement else DaroNativeAdChoicePlacement.TOP_RIGHT) {
        DaroNativeAdChoicePlacement.TOP_LEFT -> Gravity.TOP or Gravity.LEFT
        DaroNativeAdChoicePlacement.TOP_RIGHT -> Gravity.TOP or Gravity.RIGHT
        DaroNativeAdChoicePlacement.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.LEFT
        DaroNativeAdChoicePlacement.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.RIGHT
    }

    adOptionsParams.gravity = gravity
    adOptionsView.layoutParams = adOptionsParams

    // The options view replaces any existing ad_options_view child and is detached from the
    // container before it moves here.
    viewAdMainContainer?.apply {
        val existedChoiceView = findViewById<View?>(R.id.ad_options_view)
        existedChoiceView?.let {
            removeView(it)
        }
        (adOptionsView.parent as ViewGroup).removeView(adOptionsView)
        addView(adOptionsView)
    }

    val builder = MaxNativeAdViewBinder.Builder(containerView)

    titleViewId?.let {
        builder.setTitleTextViewId(it)
    }
    bodyViewId?.let {
        builder.setBodyTextViewId(it)
    }
    advertiserViewId?.let {
        builder.setAdvertiserTextViewId(it)
    }
    // Button is checked before TextView because a Button is also a TextView. A plain TextView, any
    // other view, or no id all fall back to the dummy CTA.
    callToActionViewId?.let {
        val callToActionView = view.findViewById<View>(it)
        if (callToActionView is Button) {
            builder.setCallToActionButtonId(it)
        } else if (callToActionView is TextView) {
            // A plain text CTA only shows the text; the click is routed through the dummy button
            callToActionView.text = ad.nativeAd?.callToAction ?: ""
            builder.setCallToActionButtonId(R.id.view_dummy_cta)
        } else {
            builder.setCallToActionButtonId(R.id.view_dummy_cta)
        }
    } ?: run {
        builder.setCallToActionButtonId(R.id.view_dummy_cta)
    }
    // Missing icon and media ids fall back to dummy views, so the binder always has a target id.
    builder.setIconImageViewId(iconViewId ?: R.id.view_dummy_image)
    builder.setMediaContentViewGroupId(mediaViewGroupId ?: R.id.view_dummy_mediagroup)
    builder.setOptionsContentViewGroupId(R.id.ad_options_view)

    val maxNativeAdView = MaxNativeAdView(builder.build(), context)

    // The fixes to visibility come after render so that they act on the values MAX has filled in.
    loader.render(maxNativeAdView, ad)
    // The icon is hidden when the ad has neither a drawable nor a URI.
    iconViewId?.let {
        view.findViewById<View>(it).visibility =
            if (ad.nativeAd?.icon?.drawable != null || ad.nativeAd?.icon?.uri != null)
                View.VISIBLE else View.GONE
    }
    // The advertiser text is set from the ad, then hidden when it is null or blank.
    advertiserViewId?.let {
        val advertiserView = view.findViewById<TextView>(it).also {
            it.text = ad.nativeAd?.advertiser
        }
        advertiserView.visibility = if (advertiserView.text.isNullOrBlank())
            View.GONE else View.VISIBLE
    }
    // A tap anywhere on the ad view is forwarded as a CTA click.
    maxNativeAdView.setOnClickListener {
        performCtaClick(maxNativeAdView, it)
    }

    return maxNativeAdView
}
