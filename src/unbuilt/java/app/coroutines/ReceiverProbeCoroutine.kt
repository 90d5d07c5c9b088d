/*
 * Continuation with an explicit coroutine context that, on its first resumption, runs a suspend
 * block with a stored receiver and itself as continuation. The second resumption returns the
 * block's result and a third throws, so the block runs at most once.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ReceiverProbeCoroutine(completion: Continuation<*>?,
                                      context: CoroutineContext?,
                                      private val block: suspend (Any?) -> Any?, private val receiver: Any?)
    : ContinuationImpl(completion as Continuation<Any?>, context) {
    private var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        0 -> {
            label = 1
            result.getOrThrow()
            // Runs the block with this object as its continuation
            (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
        }
        1 -> {
            label = 2
            // Rethrows a failure the block resumed with, or returns its value as the final result.
            result.getOrThrow()
        }
        else -> throw IllegalStateException("This coroutine had already completed")
    }
}
