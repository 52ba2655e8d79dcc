/*
 * Suspends for 200 milliseconds; the owner activity is stored but not used.
 */
package app.remove.ui2

import kotlinx.coroutines.delay

class ShortDelayCoroutine(private val owner: BaseActivity) {
    suspend operator fun invoke() {
        delay(200L)
    }
}
