/*
 * Waits one second, then sets resultPending; cancelling the coroutine during the delay leaves the
 * flag unchanged.
 */
package ixvelio.app.remove.screen.picker

import kotlinx.coroutines.delay

@Suppress("NAME_SHADOWING")
suspend fun delayedFlag(activity: SimpleImagePickerActivity) {
    delay(1000)
    activity.resultPending = true
}
