/*
 * Collects the view ids of a native ad layout through a chained Builder and freezes them into a
 * binder. The Builder takes a root view or inflates one from a layout resource; ids never set stay
 * null, and the ad choice placement falls back to BOTTOM_RIGHT. build passes ids to the private
 * constructor, then copies the advertiser id and explicit-placement flag into privately set
 * properties; fromTemplate delegates construction to a template instead.
 */
package droom.daro.core.model

import android.content.Context
import android.content.MutableContextWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import droom.daro.core.model.nativetemplate.DaroNativeAdTemplate

/**
 * A binder class that helps associate views in a custom-built native ad layout
 * with the corresponding assets provided by the SDK.
 *
 * Uses the Builder pattern for construction.
 *
 * @param view The root view of the ad layout.
 */
class DaroNativeAdBinder private constructor(
    val view: View,
    val titleViewId: Int?,
    val bodyViewId: Int?,
    val callToActionViewId: Int?,
    val iconViewId: Int?,
    val mediaViewGroupId: Int?,
    val adChoicePlacement: DaroNativeAdChoicePlacement,
) {
    /**
     * Not a constructor parameter; only Builder.build assigns it after construction, so it stays
     * null unless setAdvertiserViewId was called.
     */
    var advertiserViewId: Int? = null
        private set
    /**
     * Lets callers tell a default BOTTOM_RIGHT apart from one chosen explicitly, since both give
     * the same adChoicePlacement value.
     */
    internal var hasExplicitAdChoicePlacement: Boolean = false
        private set

    class Builder(private val view: View) {
        /**
         * The inflater is cloned with a MutableContextWrapper so the inflated views hold a context
         * whose base can be replaced; inflating with a null root attaches nothing and leaves the
         * root's XML layout params unapplied.
         */
        constructor(context: Context, @LayoutRes layoutId: Int) : this(
            LayoutInflater
                .from(context)
                .cloneInContext(MutableContextWrapper(context))
                .inflate(layoutId, null),
        )

        private var titleViewId: Int? = null
        private var bodyViewId: Int? = null
        private var advertiserViewId: Int? = null
        private var callToActionViewId: Int? = null
        private var iconViewId: Int? = null
        private var mediaViewGroupId: Int? = null
        private var adChoicePlacement: DaroNativeAdChoicePlacement = DaroNativeAdChoicePlacement.BOTTOM_RIGHT
        private var hasExplicitAdChoicePlacement: Boolean = false

        /**
         * Each call creates a new binder around the same root view, so building twice yields two
         * binders sharing one view.
         */
        fun build(): DaroNativeAdBinder {
            return DaroNativeAdBinder(
                view = view,
                titleViewId = titleViewId,
                bodyViewId = bodyViewId,
                callToActionViewId = callToActionViewId,
                iconViewId = iconViewId,
                mediaViewGroupId = mediaViewGroupId,
                adChoicePlacement = adChoicePlacement,
            ).also { binder ->
                binder.hasExplicitAdChoicePlacement = hasExplicitAdChoicePlacement
                binder.advertiserViewId = advertiserViewId
            }
        }

        /** Sets the ID of the TextView used to display the ad's title. */
        fun setTitleViewId(
            @IdRes id: Int,
        ): Builder {
            // Each setter overwrites any earlier value and returns this for chaining; ids are not
            // checked against the view here.
            this.titleViewId = id
            return this
        }

        /** Sets the ID of the TextView used to display the ad's body. */
        fun setBodyTextViewId(
            @IdRes id: Int,
        ): Builder {
            this.bodyViewId = id
            return this
        }

        /** Sets the ID of the TextView used to display the ad's advertiser. */
        fun setAdvertiserViewId(
            @IdRes id: Int,
        ): Builder {
            this.advertiserViewId = id
            return this
        }

        /** Sets the ID of the ImageView used to display the ad's icon. */
        fun setIconViewId(
            @IdRes id: Int,
        ): Builder {
            this.iconViewId = id
            return this
        }

        /** Sets the ID of the ViewGroup that will host the ad's media view. */
        fun setMediaViewGroupId(
            @IdRes id: Int,
        ): Builder {
            this.mediaViewGroupId = id
            return this
        }

        /** Sets the ID of the Button that will serve as the ad's call-to-action. */
        fun setCallToActionViewId(
            @IdRes id: Int,
        ): Builder {
            this.callToActionViewId = id
            return this
        }

        /** Sets where the SDK places the mandatory ad choice indicator. Defaults to [DaroNativeAdChoicePlacement.BOTTOM_RIGHT]. */
        fun setAdChoicePlacement(placement: DaroNativeAdChoicePlacement): Builder {
            this.adChoicePlacement = placement
            // Set to true even when the placement equals the default, which is what marks it
            // explicit.
            this.hasExplicitAdChoicePlacement = true
            return this
        }
    }

    companion object {
        /**
         * Wraps the context the same way as the Builder's inflating constructor and returns
         * whatever the template builds, null included.
         */
        fun fromTemplate(context: Context, template: DaroNativeAdTemplate): DaroNativeAdBinder? {
            return template.buildNativeAdBinder(MutableContextWrapper(context))
        }
    }
}
