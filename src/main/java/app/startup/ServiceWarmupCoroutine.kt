/*
 * Runs a sync on the app's sync service, logging any thrown failure through Timber instead of
 * propagating it.
 */
package app.startup

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.IxveLioApplication

suspend fun CoroutineScope.serviceWarmupCoroutine(app: IxveLioApplication) {
    runCatching {
        app.syncService.sync()
    }.onFailure { timber.log.Timber.e(it) }
}
