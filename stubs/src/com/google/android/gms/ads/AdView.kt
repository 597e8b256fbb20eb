/*
 * Stand-in for Google Mobile Ads' banner view (not the real SDK): a load
 * for a non-blank ad-unit id succeeds, a blank one fails with no fill; the banner shows a
 * placeholder naming the network and the ad unit and reports its impression and revenue once it
 * is attached and shown.
 */
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout
import stubs.StandIn

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String = ""
    var adListener: AdListener? = null
    var responseInfo: ResponseInfo? = null
        private set
    var paused = false
        private set
    private var paidListener: OnPaidEventListener? = null
    private var impressed = false

    fun setOnPaidEventListener(listener: OnPaidEventListener?) { paidListener = listener }

    fun loadAd(request: AdRequest) {
        StandIn.post {
            if (adUnitId.isBlank()) {
                adListener?.onAdFailedToLoad(LoadAdError(AdError.ERROR_CODE_NO_FILL, "No fill.", null))
                return@post
            }
            responseInfo = ResponseInfo.served()
            removeAllViews()
            addView(StandIn.placeholder(context, "AdMob", adUnitId), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            setOnClickListener { adListener?.onAdClicked() }
            impressed = false
            adListener?.onAdLoaded()
            if (isAttachedToWindow) recordImpression()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (responseInfo != null) StandIn.post { recordImpression() }
    }

    private fun recordImpression() {
        if (impressed || !isShown) return
        impressed = true
        adListener?.onAdImpression()
        paidListener?.onPaidEvent(AdValue.earned())
    }

    fun resume() { paused = false }
    fun pause() { paused = true }
    fun destroy() {
        removeAllViews()
        adListener = null
    }
}
