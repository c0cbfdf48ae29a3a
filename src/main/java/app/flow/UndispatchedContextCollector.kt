/*
 * Wraps a collector so each emitted value is passed to emitInContext, together with a fixed
 * context, a state derived once from that context, and a block that forwards to the wrapped
 * collector.
 */
package app.flow

import app.internal.threadContextElements
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

internal class UndispatchedContextCollector<T>(
    collector: FlowCollector<T>,
    context: CoroutineContext
) : FlowCollector<T> {
    private val context: CoroutineContext = context
    private val contextState: Any = threadContextElements(context)
    private val collectBlock: suspend (T) -> Unit = { emitVal -> collector.emit(emitVal) }

    override suspend fun emit(value: T) {
        return emitInContext(context, value, contextState, collectBlock)
    }
}
