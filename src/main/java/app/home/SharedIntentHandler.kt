/*
 * Runs as a coroutine body that takes the stream URI shared into the home activity, resolves it on
 * the IO dispatcher through SharedUriLoader, and opens the editor preview with the result.
 */
package app.home

import android.content.Intent
import android.net.Uri
import extensions.getStreamUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.screen.home.HomeComposeActivity

internal class SharedIntentHandler(
    @JvmField val intent: Intent?,
    @JvmField val activity: HomeComposeActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (intent == null) {
            return
        }
        val streamUri = intent.getStreamUri() ?: return
        // The shared content is resolved off the main thread before opening the editor.
        val editorUri: Uri = withContext(Dispatchers.IO, SharedUriLoader(activity, streamUri)) ?: return
        com.facebook.f_2.w(activity, editorUri, "editor_preview", false, null, null, null, 112)
        // Removing the stream extra makes a later run on the same intent return early. A null
        // intent, a missing stream or a null result returns before this point and leaves the extra
        // in place.
        intent.removeExtra("android.intent.extra.STREAM")
    }
}
