package droom.daro.mediation.sdk.nativeview

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import droom.daro.mediation.sdk.resources.AdViewIds
import droom.daro.mediation.sdk.result.PopupStyle

/**
 * Lays out an inflated light popup per [style]: STANDARD shows no media, EXPERIENCE puts the media
 * above the ad's profile and ENGAGEMENT below its body. It is kept as the tag of [rootView], and it
 * lays the popup out again once it is attached and whenever the call-to-action text changes.
 */
class LightPopupLayout(val rootView: View, ids: AdViewIds) {
    val title: TextView = rootView.findViewById(ids.titleViewId)!!
    val advertiser: TextView = rootView.findViewWithTag(ADVERTISER_TAG)!!
    val profile: View = rootView.findViewById(ids.layoutAdDetailsId)!!
    val icon: View = rootView.findViewById(ids.iconViewId)!!
    val body: TextView = rootView.findViewById(ids.bodyViewId)!!
    val cta: TextView = rootView.findViewById(ids.ctaButtonId)!!
    private val media: View = rootView.findViewById(ids.mediaContainerId)!!
    private val main: ViewGroup = rootView.findViewById(ids.adMainViewId)!!

    var style: PopupStyle = PopupStyle.ENGAGEMENT

    init {
        rootView.tag = this
        rootView.addOnAttachStateChangeListener(NativeAdAttachListener(this))
        cta.addTextChangedListener(TextChangeWatcher(this))
    }

    fun updateLayout() {
        main.removeView(media)
        when (style) {
            PopupStyle.STANDARD -> main.addView(media, main.indexOfChild(body) + 1).also { media.visibility = View.GONE }
            PopupStyle.EXPERIENCE -> main.addView(media, 0).also { media.visibility = View.VISIBLE }
            PopupStyle.ENGAGEMENT -> main.addView(media, main.indexOfChild(body) + 1).also { media.visibility = View.VISIBLE }
        }
    }

    fun centerCtaText() {
        cta.gravity = Gravity.CENTER
    }

    private companion object {
        const val ADVERTISER_TAG = "daroLightPopupAdvertiser"
    }
}
