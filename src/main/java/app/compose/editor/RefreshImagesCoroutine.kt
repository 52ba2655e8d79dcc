package app.compose.editor

import media.MediaItem
import ixvelio.app.remove.melvovan.data.template.Concept
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import templates.buildTemplate
import util.isTrue

/**
 * Builds one group per selected item, processes the groups and publishes either the built
 * template or a failure, then clears the running flag.
 */
suspend fun RefreshImagesCoroutine(
    viewModel: EditorViewModel,
) {
    val state = viewModel.batchState
    val items = viewModel.items.value as List<MediaItem>
    val concepts: List<Concept> = viewModel.currentTemplate().nonNullConcepts
    val groups = concepts
        .filter { isTrue(it.isReplaceable) }
        .sortedWith(ConceptComparator(1))

    // Each item is paired with the replaceable concept at the same position.
    val remap = items.mapIndexed { index, item ->
        val create = !isTrue(groups[index].isNotRemoveBg)
        GroupItem(item, index, create, Pending)
    }
    // Each state change is a compare-and-set retry loop, so concurrent writers never lose an
    // update.
    do {
        val current = state.value
    } while (!state.j(current, BatchState(isCreated = true, groups = remap, isAppended = false, isFinalizing = false)))
    // Only groups flagged create are marked Processing; the others keep Pending.
    do {
        val current = state.value as BatchState
        val marked = current.groups.map { if (it.create) it.copy(status = Processing) else it }
    } while (!state.j(current, current.copy(groups = marked)))

    val statuses = pq.e0_2.k(ProcessGroupsBlock(remap, viewModel, null)) as List<GroupItem>
    val resultState = viewModel.batchResult
    // A single group not Completed publishes BatchFailed instead of a template.
    if (statuses.all { it.status is Completed }) {
        val images: List<RemovedImageData> = statuses.mapNotNull { it.removedImage }
        val template: Template = buildTemplate(images, viewModel.currentTemplate())
        do {
            val current = resultState.value
        } while (!resultState.j(current, BatchSucceeded(template, images)))
    } else {
        do {
            val current = resultState.value
        } while (!resultState.j(current, BatchFailed))
        do {
            val current = state.value as BatchState
        } while (!state.j(current, current.copy(isAppended = true)))
    }
    // The running flag is cleared last, after either outcome has been published.
    do {
        val current = state.value as BatchState
    } while (!state.j(current, current.copy(isCreated = false)))
}
