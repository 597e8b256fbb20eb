/*
 * Lets layout code obtain layout, view and drawable resource IDs through one interface rather than
 * direct R references. Each method returns an Android resource integer; an implementation fixes
 * the values, and AdViewIdsHolder.ids selects which implementation is used.
 */
package droom.daro.mediation.sdk.resources;

public interface AdViewIds {

    int getNativeLineLayout();
    int getNativeLineCenterLayout();
    int getNativeBannerLayout();

    /**
     * Layout for the light popup, inflated separately from the three native ad layouts above.
     */
    int getLightPopupLayout();

    int getAdContentContainerId();
    int getLayoutAdDetailsId();
    int getTitleViewId();
    int getBodyViewId();

    int getCtaButtonId();
    int getIconViewId();
    int getAdMarkViewId();
    int getDividerViewId();
    int getButtonTextId();
    int getButtonArrowIconId();
    int getMediaContainerId();
    int getMediaViewId();
    int getCloseButtonTextId();
    int getCloseButtonIconId();

    int getBackgroundViewId();
    int getAdMainViewId();
    int getAdMarkLabelId();
    int getCloseButtonId();

    /**
     * Returns a drawable resource, not a view ID.
     */
    int getGrayBadgeBackgroundId();
}
