/*
 * Resets the daily save counter at startup. After refreshing the time store, it reads the stored
 * counter. When that counter has no day, or a day other than the current one, it stores a new
 * zeroed counter stamped with the current time, using the system clock when the store has no time.
 */
package app.home

import va.AppContext
import kotlinx.coroutines.flow.first
import ixvelio.app.remove.data.SaveCounter
import app.remove.scan.SubscriptionRepository as UploadInputImageAction
import app.coroutines.AppBridge

class SaveCounterInitializer(private val owner: UploadInputImageAction) {

    suspend fun initialize() {
        val state = owner.timeProvider
        val selector = state.store
        selector.refresh()

        val saveCounter: SaveCounter = AppBridge.readSaveCounter()

        val currentTimeMillis = state.readTime() ?: System.currentTimeMillis()

        if (saveCounter.day == 0L || !AppBridge.isSameDay(currentTimeMillis, saveCounter.day)) {
            val newSaveCounter = SaveCounter(currentTimeMillis, 0, 0)
            AppBridge.storeSaveCounter(newSaveCounter)
        }
    }
}
