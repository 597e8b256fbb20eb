package droom.daro.mediation.sdk.init2

import droom.daro.mediation.sdk.settings.AppOpenAdLoadTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter

/** Emits while [state] is true, so that a collector can wait for it. */
internal class LifecycleStateFlow(state: StateFlow<Boolean>) : Flow<Boolean> by (state.filter { it })

/** Runs [action] for each value collected. */
internal class LifecycleStateCollector(private val action: suspend () -> Unit) : FlowCollector<Boolean> {
    constructor(task: AppOpenAdLoadTask) : this({ task.execute() })

    override suspend fun emit(value: Boolean) = action()
}
