/*
 * Suspending job that scrolls the given LazyListState to item 0, ignoring the scope it receives.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class PrefetchJob(
    val store: LazyListState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        store.scrollToItem(0)
    }
}
