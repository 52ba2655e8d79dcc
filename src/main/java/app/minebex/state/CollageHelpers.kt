package app.minebex.state

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import app.collage2.CollageItemData
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Template
import kotlinx.coroutines.CoroutineScope
import app.work.CommonUtils
import ixvelio.app.remove.network.model.CustomResult

/**
 * Undo and redo over at most limit snapshots; a new snapshot drops the redo steps.
 */
class UndoHistory<T>(private val limit: Int) {
    private val steps = ArrayList<T>()
    private var index = -1

    fun push(state: T) {
        while (steps.size > index + 1) steps.removeAt(steps.size - 1)
        steps.add(state)
        if (steps.size > limit) steps.removeAt(0)
        index = steps.size - 1
    }

    fun peek(): T? = steps.getOrNull(index)

    fun canUndo(): Boolean = index >= 0

    fun canRedo(): Boolean = index < steps.size - 1

    /** Steps back one snapshot; null when back at the state before the first one. */
    fun undo(): T? {
        if (canUndo()) index--
        return peek()
    }

    /** Steps forward to the snapshot undo left. */
    fun redo(): T? {
        if (canRedo()) index++
        return peek()
    }

    /** The snapshot the collage shows now (null before the first one). */
    fun current(): T? = peek()

    fun clear() {
        steps.clear()
        index = -1
    }
}

/** The picker of a replacement photo has nothing picked yet. */
object PickerImageState

/** The template's canvas size in pixels (a Template read by Gson has no aspectRatio: Gson skips the constructor default). */
fun Template.aspectRatio(): AspectRatio = AspectRatio(width ?: 0, height ?: 0)

@Suppress("UNUSED_PARAMETER")
fun LoadTemplatesJob(viewModel: MineBexViewModel, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    filterTemplatesContinuation(viewModel)
}

/** The backend's LUT filters for the filter menu, grouped by category; a failed call leaves the menu empty. */
fun LoadFiltersJob(viewModel: MineBexViewModel): suspend CoroutineScope.() -> Unit = {
    val result = CommonUtils.safeApiCall { viewModel.repository.getLutItems() }
    if (result is CustomResult.Success) viewModel.setLutFilters(result.data.orEmpty())
}

/** The snapshot undo and redo restore; needs a chosen template. */
fun CollageUiState.toUndoRedoState(): UndoRedoState = UndoRedoState(
    selectedRatio, selectedTemplate!!, borderWidth, cornerRadius, background, filterState, adjustState, transforms,
)

fun logCollageEvent(name: String) {
    analytics.AnalyticsHolder.get().logEvent(name, Bundle())
}

/** Writes the collage bitmap; the saved copy carries the watermark when it is on. */
@Suppress("UNUSED_PARAMETER")
fun SaveBitmapTask(viewModel: MineBexViewModel, bitmap: Bitmap, continuation: Any?): suspend CoroutineScope.() -> SaveImageResult? = {
    viewModel.settings.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, viewModel.watermarkEnabled.value)
}
