/*
 * Refreshes the minutes-left value once a minute, and stops after a wait once the stored value is
 * zero or below.
 */
package app.remove.enhance

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay
import ixvelio.app.remove.network.model.EnhanceVideoTask

suspend fun watchDownloadTimeLeft(task: EnhanceVideoTask, timeLeftState: MutableIntState) {
    while (true) {
        timeLeftState.intValue = task.getTimeLeftToDownloadInMinute().toInt()
        delay(60000L)
        if (timeLeftState.intValue <= 0) break
    }
}
