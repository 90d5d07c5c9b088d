/*
 * Suspend function object that sends the stored URI to the owner's handler through dispatchUri,
 * ignoring the scope.
 */
package app.uri

import android.net.Uri
import kotlinx.coroutines.CoroutineScope

internal class DispatchUriLambda(private val owner: ActionHost, private val uri: Uri) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.handler.dispatchUri(uri)
    }
}
