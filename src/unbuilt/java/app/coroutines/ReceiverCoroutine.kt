/*
 * Continuation that, on its first resumption, runs a suspend block with a stored receiver, passing
 * itself as the block's continuation. The next resumption hands back the block's result, and any
 * further one throws.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

class ReceiverCoroutine(private val block: suspend (Any?) -> Any?, private val receiver: Any?, completion: Continuation<*>?)
    : RestrictedContinuationImpl(completion as Continuation<Any?>) {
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
            // Moving to label 2 makes any further resumption throw.
            result.getOrThrow()
        }
        else -> throw IllegalStateException("This coroutine had already completed")
    }
}
