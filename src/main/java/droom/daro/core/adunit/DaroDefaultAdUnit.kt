package droom.daro.core.adunit

/** An ad unit that loads through a single mediation loader. */
sealed interface DaroDefaultAdUnit : DaroAdUnit
