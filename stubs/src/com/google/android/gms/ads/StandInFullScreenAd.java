/*
 * Stand-in for what Google Mobile Ads' interstitial, rewarded and app open ads share (not the real
 * SDK): a load for a non-blank ad-unit id succeeds, a blank one fails with no fill; showing opens a
 * plain dialog that reports shown, impression and the revenue of the impression, then dismissed
 * once closed, and a tap on it as a click; a second show fails. Written in Java so that, as with the real SDK, its listener
 * setter can be called as a method or as a property.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import kotlin.Unit;
import stubs.StandIn;

public abstract class StandInFullScreenAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo = ResponseInfo.served();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected StandInFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    protected void showIn(Activity activity, Runnable onClosing) {
        if (shown) {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown."));
            }
            return;
        }
        shown = true;
        StandIn.INSTANCE.showDialog(activity, "AdMob test ad\n" + adUnitId, () -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
                fullScreenContentCallback.onAdImpression();
            }
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(AdValue.earned());
            return Unit.INSTANCE;
        }, () -> {
            onClosing.run();
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
            return Unit.INSTANCE;
        }, () -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdClicked();
            return Unit.INSTANCE;
        });
    }

    public static <T> void load(String adUnitId, AdLoadCallback<T> callback, kotlin.jvm.functions.Function0<T> create) {
        StandIn.INSTANCE.post(() -> {
            if (adUnitId.isBlank()) callback.onAdFailedToLoad(new LoadAdError(AdError.ERROR_CODE_NO_FILL, "No fill.", null));
            else callback.onAdLoaded(create.invoke());
            return Unit.INSTANCE;
        });
    }
}
