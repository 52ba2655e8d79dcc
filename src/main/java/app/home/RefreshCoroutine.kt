/*
 * Loads the remote config on the IO dispatcher, but only when it has not been loaded already, as a
 * suspend block that any coroutine scope can run.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remove.scan.RemoteConfigManager

internal val refreshCoroutine: suspend CoroutineScope.() -> Unit = {
    if (!RemoteConfigManager.isLoaded) {
        withContext(Dispatchers.IO) {
            RemoteConfigManager.load()
        }
    }
}
