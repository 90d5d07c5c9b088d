/*
 * Suspend function object that returns the result of the owner's handler loadUri call, ignoring
 * the scope.
 */
package app.uri

import kotlinx.coroutines.CoroutineScope

internal class LoadUriLambda(private val owner: ActionHost) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return owner.handler.loadUri()
    }
}
