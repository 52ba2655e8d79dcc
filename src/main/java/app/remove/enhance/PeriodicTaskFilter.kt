/*
 * Every minute, for up to 1000 minutes, removes tasks that are no longer valid to show.
 */
package app.remove.enhance

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun filterPeriodically(owner: AppliedLutState) {
    repeat(1000) {
        delay(60000L)
        owner.tasks.update { list -> list.filter { it.isValidToShow() } }
    }
}
