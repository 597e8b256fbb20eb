/*
 * Rewarded-video ad unit; equality compares the key alone.
 */
package droom.daro.core.adunit

data class DaroRewardedAdUnit(override val key: String) : DaroDefaultAdUnit {
    override val format = DaroAdUnit.Format.REWARDED_VIDEO
}
