/*
 * Suspend function object that sends the stored URI and input event to the owner's handler through
 * dispatchInputEvent, ignoring the scope it receives.
 */
package app.uri

import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.CoroutineScope

internal class DispatchInputEventLambda(private val owner: ActionHost,
                                        private val uri: Uri, private val event: InputEvent) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.handler.dispatchInputEvent(uri, event)
    }
}
