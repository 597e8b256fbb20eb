package droom.daro.mediation.sdk.async

import android.content.Context
import android.content.ContextWrapper
import java.util.Collections
import java.util.IdentityHashMap

class ContextChainSequence(private val baseContext: Context?) {
    // Walks the ContextWrapper chain from the given context, stopping at the end or on a repeated context
    fun contexts(): Sequence<Context> = sequence {
        val visited = Collections.newSetFromMap(IdentityHashMap<Context, Boolean>())
        var current = baseContext
        while (current != null && visited.add(current)) { yield(current); current = if (current is ContextWrapper) current.baseContext else null }
    }
}
