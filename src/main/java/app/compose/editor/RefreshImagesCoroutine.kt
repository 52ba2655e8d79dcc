/*
 * Runs background removal for the selected items and publishes the outcome. Each item gets a
 * processing entry, the entries are handed to ProcessEachItem inside a coroutine scope, and the
 * returned statuses decide between a success state with a built template and a failure state.
 * Every state write is a compare-and-set loop that retries until no other write slipped in
 * between.
 */
package app.compose.editor

import media2.MediaAsset as MediaItem
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import app.editor.buildTemplate
import util.isTrue

/**
 * Builds one group per selected item, processes the groups and publishes either the built
 * template or a failure, then clears the running flag.
 */
suspend fun RefreshImagesCoroutine(
    viewModel: PickerViewModel,
) {
    val state = viewModel.state
    val items = viewModel.selected.value as List<MediaItem>
    val concepts: List<Concept> = viewModel.currentTemplate().nonNullConcepts
    val groups = concepts
        .filter { isTrue(it.isReplaceable) }
        .sortedWith(MainConceptComparator(1))

    // Each item is paired with the replaceable concept at the same position.
    val remap = items.mapIndexed { index, item ->
        val create = !isTrue(groups[index].isNotRemoveBg)
        // The lookup into groups needs at least as many replaceable concepts as selected items.
        AssetProcessingState(item, index, create, PendingState.PENDING)
    }
    // This first write replaces the whole state regardless of its previous value, starting with
    // every entry PENDING.
    do {
        val current = state.value
    } while (!state.compareAndSet(current, RemoveBgUiState(isProcessing = true, assetsProcessing = remap, hasError = false, allCompleted = false)))
    do {
        val current = state.value as RemoveBgUiState
        val marked = current.assetsProcessing.map { if (it.needsRemoveBg) it.copy(status = LoadingState.LOADING) else it }
    } while (!state.compareAndSet(current, current.copy(assetsProcessing = marked)))

    val statuses = kotlinx.coroutines.coroutineScope(ProcessEachItem(ArrayList(remap), viewModel)) as List<AssetProcessingState>
    val resultState = viewModel.pickerState
    // all is true for an empty list, so with no selected items a template is built from no images.
    if (statuses.all { it.status is SuccessState }) {
        val images: List<RemovedImageData> = statuses.mapNotNull { it.removedImageData }
        val template: Template = buildTemplate(images, viewModel.currentTemplate())
        do {
            val current = resultState.value
        } while (!resultState.compareAndSet(current, PickerSuccessState(template, statuses)))
    } else {
        do {
            val current = resultState.value
        } while (!resultState.compareAndSet(current, PickerFailedState(statuses.firstNotNullOfOrNull { it.error }.orEmpty())))
        do {
            val current = state.value as RemoveBgUiState
        } while (!state.compareAndSet(current, current.copy(hasError = true)))
    }
    // Reached after either branch, so isProcessing drops only once the picker result is published.
    do {
        val current = state.value as RemoveBgUiState
    } while (!state.compareAndSet(current, current.copy(isProcessing = false)))
}
