package droom.daro.core.adunit

/** An ad unit shown in an ad view. */
sealed interface DaroViewAdUnit : DaroDefaultAdUnit
