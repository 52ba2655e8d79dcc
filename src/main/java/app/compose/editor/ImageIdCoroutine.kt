package app.compose.editor

import media2.MediaAsset as MediaItem

/**
 * Runs [ItemImageTask] for [item], passing the item's id as text, and returns its result.
 */
suspend fun ImageIdCoroutine(
    viewModel: PickerViewModel,
    item: MediaItem,
): Any? {
    val imageId = item.id.toString()
    // The task runs on the dispatcher wq.d_2.b and this call suspends until it returns.
    return kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Default, ProcessWithoutBackground(viewModel, item, imageId))
}
