/*
 * Starts one async job per item, each running UpdateItemState, then suspends until all of them
 * finish. The states come back in the same order as the input list.
 */
package app.compose.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class ProcessEachItem(
    private val items: ArrayList<AssetProcessingState>,
    private val viewModel: PickerViewModel,
) : suspend (CoroutineScope) -> List<AssetProcessingState> {
    override suspend fun invoke(scope: CoroutineScope): List<AssetProcessingState> {
        return items.map { item ->
            scope.async(block = UpdateItemState(item, viewModel, items))
        }.awaitAll()
    }
}
