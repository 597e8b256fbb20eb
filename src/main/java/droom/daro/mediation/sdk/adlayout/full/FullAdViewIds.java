/*
 * Implements AdViewIds by returning fixed resource constants from the SDK's R class: four layouts,
 * eighteen view IDs and one drawable. The field values match the compact package's class one for
 * one, so switching AdViewIdsHolder.ids between the two instances leaves every returned integer
 * the same. Values are fixed at class initialization and each getter returns its field directly.
 */
package droom.daro.mediation.sdk.adlayout.full;

import droom.daro.mediation.sdk.resources.AdViewIds;
import droom.daro.sdk.R;

public final class FullAdViewIds implements AdViewIds {

    /**
     * Shared instance suitable for AdViewIdsHolder.ids; there is no instance state, so any
     * instance behaves identically.
     */
    public static final FullAdViewIds INSTANCE = new FullAdViewIds();

    /**
     * Layout resources passed to an inflater; the four layout getters return them.
     */
    public static final int nativeLineLayout = R.layout.layout_native_line_ad;
    public static final int nativeLineCenterLayout = R.layout.layout_native_line_center_ad;
    public static final int nativeBannerLayout = R.layout.layout_native_banner_ad;
    public static final int lightPopupLayout = R.layout.layout_lightpopup;

    /**
     * IDs of child views inside those layouts; a lookup for an ID the inflated layout lacks
     * returns null.
     */
    public static final int adContentContainer = R.id.ad_content_container;
    public static final int layoutAdDetails = R.id.layoutAdDetails;
    public static final int titleView = R.id.viewTitle;
    public static final int bodyView = R.id.viewBody;
    public static final int ctaButton = R.id.viewCtaBtn;
    public static final int iconView = R.id.viewIcon;
    public static final int adMarkView = R.id.viewAdMark;
    public static final int dividerView = R.id.viewDivider;
    public static final int buttonTextView = R.id.viewBtnText;
    public static final int buttonArrowIconView = R.id.viewBtnArrowIcon;
    public static final int mediaContainer = R.id.viewMediaContainer;
    public static final int mediaView = R.id.viewMedia;
    public static final int closeButtonText = R.id.viewCloseBtnText;
    public static final int closeButtonIcon = R.id.viewCloseBtnIcon;

    /**
     * Further view IDs, served by the background, main view, ad mark label and close button
     * getters.
     */
    public static final int backgroundView = R.id.viewBackground;
    public static final int adMainView = R.id.viewAdMain;
    public static final int adMarkLabel = R.id.viewAdMarkLabel;
    public static final int closeButton = R.id.viewButtonClose;

    /**
     * Drawable resource ID despite the Id suffix on its getter; use it where a drawable is
     * expected.
     */
    public static final int grayBadgeBackground = R.drawable.background_ad_gray_badge;

    /**
     * Getters only forward the static fields; changing a constant above changes what every
     * interface caller receives.
     */
    @Override
    public int getNativeLineLayout() {
        return nativeLineLayout;
    }

    @Override
    public int getNativeLineCenterLayout() {
        return nativeLineCenterLayout;
    }

    @Override
    public int getNativeBannerLayout() {
        return nativeBannerLayout;
    }

    @Override
    public int getLightPopupLayout() {
        return lightPopupLayout;
    }

    @Override
    public int getAdContentContainerId() {
        return adContentContainer;
    }

    @Override
    public int getLayoutAdDetailsId() {
        return layoutAdDetails;
    }

    @Override
    public int getTitleViewId() {
        return titleView;
    }

    @Override
    public int getBodyViewId() {
        return bodyView;
    }

    @Override
    public int getCtaButtonId() {
        return ctaButton;
    }

    @Override
    public int getIconViewId() {
        return iconView;
    }

    @Override
    public int getAdMarkViewId() {
        return adMarkView;
    }

    @Override
    public int getDividerViewId() {
        return dividerView;
    }

    @Override
    public int getButtonTextId() {
        return buttonTextView;
    }

    @Override
    public int getButtonArrowIconId() {
        return buttonArrowIconView;
    }

    @Override
    public int getMediaContainerId() {
        return mediaContainer;
    }

    @Override
    public int getMediaViewId() {
        return mediaView;
    }

    @Override
    public int getCloseButtonTextId() {
        return closeButtonText;
    }

    @Override
    public int getCloseButtonIconId() {
        return closeButtonIcon;
    }

    @Override
    public int getBackgroundViewId() {
        return backgroundView;
    }

    @Override
    public int getAdMainViewId() {
        return adMainView;
    }

    @Override
    public int getAdMarkLabelId() {
        return adMarkLabel;
    }

    @Override
    public int getCloseButtonId() {
        return closeButton;
    }

    @Override
    public int getGrayBadgeBackgroundId() {
        return grayBadgeBackground;
    }
}
