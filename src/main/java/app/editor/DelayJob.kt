/*
 * Suspends the caller's coroutine for 600 milliseconds, then returns.
 */
package app.editor

import kotlinx.coroutines.delay

internal class DelayJob {
    suspend fun run() {
        delay(600)
    }
}
