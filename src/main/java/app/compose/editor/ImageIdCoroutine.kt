package app.compose.editor

import media.MediaItem

/**
 * Runs [ItemImageTask] for [item], passing the item's id as text, and returns its result.
 */
suspend fun ImageIdCoroutine(
    viewModel: EditorViewModel,
    item: MediaItem,
): Any? {
    val imageId = item.id.toString()
    // The task runs on the dispatcher wq.d_2.b and this call suspends until it returns.
    return pq.e0_2.J(wq.d_2.b, ItemImageTask(viewModel, item, imageId, null))
}
