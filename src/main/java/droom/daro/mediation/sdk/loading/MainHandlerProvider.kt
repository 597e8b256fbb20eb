/*
 * Each call returns a new Handler bound to the main looper.
 */
package droom.daro.mediation.sdk.loading

import android.os.Handler
import android.os.Looper

object MainHandlerProvider : () -> Handler {
    override fun invoke() = Handler(Looper.getMainLooper())
}
