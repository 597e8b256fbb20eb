package droom.daro.mediation.sdk.init2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

internal enum class AppLifecycleState { FOREGROUND, BACKGROUND }

/** Reports the app moving to the foreground and to the background, as an observer of the process lifecycle. */
internal class AppLifecycleObserver : DefaultLifecycleObserver {
    private val states = MutableSharedFlow<AppLifecycleState>(extraBufferCapacity = 1)
    val state: Flow<AppLifecycleState> = states

    override fun onStart(owner: LifecycleOwner) {
        states.tryEmit(AppLifecycleState.FOREGROUND)
    }

    override fun onStop(owner: LifecycleOwner) {
        states.tryEmit(AppLifecycleState.BACKGROUND)
    }
}
