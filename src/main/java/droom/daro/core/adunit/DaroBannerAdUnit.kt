/*
 * Banner ad unit whose format follows its size.
 */
package droom.daro.core.adunit

import droom.daro.core.model.DaroBannerSize

data class DaroBannerAdUnit(
    override val key: String,
    val bannerSize: DaroBannerSize
) : DaroViewAdUnit {

    /**
     * An MREC size maps to the MREC format; every other size maps to BANNER.
     */
    override val format: DaroAdUnit.Format = when (bannerSize) {
        DaroBannerSize.MREC -> DaroAdUnit.Format.MREC
        else -> DaroAdUnit.Format.BANNER
    }
}
