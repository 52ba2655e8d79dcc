/*
 * Processes one asset on the IO dispatcher. If needsRemoveBg is set it uses background removal,
 * otherwise ProcessWithoutBackground. It then writes the result into the view model's shared state
 * and returns it.
 */
package app.compose.editor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal class UpdateItemState(
    private val item: AssetProcessingState,
    private val viewModel: PickerViewModel,
    private val items: ArrayList<AssetProcessingState>,
) : suspend (CoroutineScope) -> AssetProcessingState {
    override suspend fun invoke(scope: CoroutineScope): AssetProcessingState {
        val updatedState = if (item.needsRemoveBg) {
            withContext(Dispatchers.IO, RemoveBackgroundRequest(item.asset, item.conceptIndex, viewModel))
        } else {
            // The id follows the same pattern as the removal path, with nobg in the middle, for
            // example 42_nobg_3.
            val id = "${item.asset.id}_nobg_${item.conceptIndex}"
            withContext(Dispatchers.IO, ProcessWithoutBackground(viewModel, item.asset, id)).let { data ->
                item.copy(
                    status = SuccessState.INSTANCE,
                    removedImageData = data
                )
            }
        }

        // update reruns the lambda when the state changed meanwhile, so parallel jobs from
        // ProcessEachItem keep each other's writes. Entries are matched by asset id alone.
        viewModel.state.update { state ->
            val updated = state.assetsProcessing.map {
                if (it.asset.id == updatedState.asset.id) updatedState else it
            }
            // All items are done once each one has either succeeded or failed
            val completed = updated.count { it.status is SuccessState || it.status is FailedState }
            // The completed count is compared with the size of the list passed in, not of
            // assetsProcessing. For example, 3 finished entries with 3 items sets allCompleted to
            // true.
            state.copy(
                assetsProcessing = updated,
                allCompleted = completed == items.size
            )
        }
        return updatedState
    }
}
