/*
 * Reason a show failed, passed to the listeners' onFailedToShow callbacks.
 */
package droom.daro.core.model


data class DaroAdDisplayFailError(
    val message: String,
)
