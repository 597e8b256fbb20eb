/*
 * Collects preloader status updates for a DaroAdView, turning a successful load into a view ad
 * handed to the view, or passing a failure's error on. A destroyCount snapshot taken at
 * construction lets emit tell whether the view was destroyed since collection began.
 */
package droom.daro.view;

import droom.daro.core.model.DaroAd;
import droom.daro.core.model.DaroNativeAd;
import droom.daro.core.model.DaroViewAd;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class PreLoaderStatusCollector implements FlowCollector<DaroViewAdPreLoaderStatus> {

  public final DaroAdView adView;
  /**
   * Compared in emit against the view's current count, so any destroy after construction makes the
   * two differ.
   */
  private final long destroyCount;

  public PreLoaderStatusCollector(DaroAdView adView) {
    this.adView = adView;
    this.destroyCount = adView.destroyCount;
  }

  @Override
  public Object emit(DaroViewAdPreLoaderStatus status, Continuation<? super Unit> continuation) {
    if (status instanceof DaroViewAdPreLoaderStatus.Success) {
      var result = (DaroViewAdPreLoaderStatus.Success)status;
      // The view ad is built before the destroy check, so it must be destroyed explicitly when
      // discarded.
      DaroViewAd newDaroAd = adView.toDaroViewAd(result.getResult());
      DaroAd loadedAd = result.getResult();
      DaroNativeAd nativeAd = loadedAd instanceof DaroNativeAd ? (DaroNativeAd) loadedAd : null;
      if (nativeAd != null) {
        // Native asset types reach the view even when the ad is then discarded.
        adView.onNativeAdAssetLoaded(CollectionsKt.toMutableSet(nativeAd.getAssetTypes()));
      }
      // Discard the ad if the view was destroyed while it was loading.
      if (destroyCount != adView.destroyCount) {
        newDaroAd.destroy();
      } else {
        adView.onAdLoadSuccess(newDaroAd, result.getAdInfo());
      }
    } else if (status instanceof DaroViewAdPreLoaderStatus.Fail) {
      adView.onAdLoadFail(((DaroViewAdPreLoaderStatus.Fail) status).getError());
    } else if (status instanceof DaroViewAdPreLoaderStatus.Loading || status instanceof DaroViewAdPreLoaderStatus.Idle) {
      // Only Success or Fail are expected to reach this collector; Loading or Idle throws.
      throw new IllegalStateException("not valid");
    }
    return Unit.INSTANCE;
  }
}
