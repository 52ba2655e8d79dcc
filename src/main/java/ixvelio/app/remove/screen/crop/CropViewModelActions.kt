package ixvelio.app.remove.screen.crop

import android.graphics.Bitmap
import android.net.Uri
import app.remove.scan.ImageProcessor
import calsatro.TopAppBarCallbacks
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** The editor's working image: a fixed file in the cache's images folder. */
fun ImageProcessor.tempFilePath(): String =
    File(File(IxveLioApplication.appContext().cacheDir, "images").apply { mkdirs() }, "editor_temp").path

/** Copies the image the screen was opened with into the working image file. */
fun CropViewModel.setInput(uri: Uri) {
    val input = context.contentResolver.openInputStream(uri) ?: return
    input.use { File(settings.tempFilePath()).outputStream().use { out -> it.copyTo(out) } }
}

/** Saves the cropped image on the IO dispatcher; its file Uri, or null when saving failed. */
@Suppress("UNCHECKED_CAST")
suspend fun CropViewModel.saveCroppedBitmap(bitmap: Bitmap): Uri? =
    withContext(Dispatchers.IO, SaveBitmapToUriJob(this, bitmap, null) as suspend CoroutineScope.() -> Uri?)

/** Selects a crop option and records it as a step that can be undone. */
fun CropViewModel.selectCropItem(item: CropItem) {
    val state = uiState.value
    history.push(CropHistorySnapshot(item, state.degree, state.isFlipped))
    uiState.value = state.copy(selectedItem = item, canUndo = history.canUndo(), canRedo = history.canRedo())
}

/** Clicks of the crop screen's top bar: undo and redo step through the crop history. */
fun CropViewModel.onTopAppBarClick(): TopAppBarCallbacks = object : TopAppBarCallbacks {
    override fun onBackClick() {}

    override fun onUndoClick() {
        if (history.canUndo()) showSnapshot(history.undo())
    }

    override fun onUndoLongClick() {}

    override fun onRedoClick() {
        if (history.canRedo()) showSnapshot(history.redo())
    }

    override fun onSaveClick() {}
}

/** Shows a history step; null is the starting state (Custom, no rotation or flip). */
private fun CropViewModel.showSnapshot(snapshot: CropHistorySnapshot?) {
    uiState.value = uiState.value.copy(
        selectedItem = snapshot?.ratio ?: CropRatios.Custom,
        degree = snapshot?.rotation ?: 0,
        isFlipped = snapshot?.flipped ?: false,
        canUndo = history.canUndo(),
        canRedo = history.canRedo(),
    )
}
