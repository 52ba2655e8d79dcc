/*
 * Counts a shared Compose long state down by one each second and calls onFinished once, when the
 * count reaches zero.
 */
package app.home

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

class CountdownLoop(
    private val onFinished: () -> Unit,
    private val remaining: MutableLongState,
) {
    suspend fun run() {
        while (true) {
            // A start value of zero or below exits at once, and onFinished is not called.
            if (remaining.longValue <= 0L) break

            delay(1.seconds)
            remaining.longValue = remaining.longValue - 1L
            if (remaining.longValue == 0L) onFinished()
        }
    }
}
