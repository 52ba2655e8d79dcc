/*
 * Loads the background image on the IO dispatcher, merges the edited bitmap onto it and saves the
 * result, with a loading state set before the work and an idle state after it. The outcome picks
 * the path. A saved result is published, counted, and the top pending undo entry is added to
 * savedStates. A null from any step shows a connectivity error instead.
 */
package app.editor

import android.graphics.Bitmap
import app.editor.EditorViewModel
import app.editor.SaveUiState
import app.editor.UndoSnapshot
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ixvelio.app.remove.data.SaveImageResult
import app.remove.scan.RemoteConfigManager
import app.coroutines.AppBridge
import app.error.ConnectivityErrorState
import app.error.IdleState
import app.error.LoadingState
import app.remove.ui2.IncrementSaveCounter
import androidx.lifecycle.viewModelScope

/**
 * Composite the given bitmap onto the loaded background (unless a template is selected) and save it.
 * On success publishes the saved result and pushes the latest history entry onto the undo stack.
 */
suspend fun ImageSaveTask(
    viewModel: EditorViewModel,
    bitmap: Bitmap?,
) {
    viewModel.loadState.update {
        LoadingState(false)
    }
    // A null from loading, merging or saving ends this block with null, which leads to the error
    // branch below.
    val success: SaveImageResult? = withContext(Dispatchers.IO) {
        val bgUri = viewModel.resolveBackgroundUri()
            ?: viewModel.editorState.value.editingUri

        // When isUnlimited holds, no size cap applies; otherwise the remote highDimension limit is
        // used, falling back to 1920 pixels when it is unset.
        val savePixelSize = if (AppBridge.isUnlimited()) {
            Int.MAX_VALUE
        } else {
            val cfg = RemoteConfigManager
                .getRemoveObjectConfig()
            cfg.highDimension ?: 1920
        }
        val bgBitmap = viewModel.getImageProcessor().loadBitmap(
            bgUri,
            savePixelSize,
        ) ?: return@withContext null

        val baked = if (viewModel.editorState.value.currentAppliedTemplate != null) {
            bitmap
        } else if (bitmap != null) {
            viewModel.getImageProcessor().composite(bgBitmap, bitmap)
        } else {
            bgBitmap
        }

        if (baked == null) return@withContext null

        // The format follows the background URI: a name ending in .png is saved as PNG, and
        // anything else, such as .jpg, is saved as JPEG.
        val saveFormat = if (bgUri.toString().endsWith(".png")) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }

        return@withContext viewModel.getImageProcessor().saveBitmap(
            bitmap = baked,
            format = saveFormat,
            addWatermarkValue = viewModel.watermarkEnabled.value,
        )
    }
    if (success != null) {
        viewModel.saveState.update {
            SaveUiState(success, true)
        }
        IncrementSaveCounter(viewModel, "editor_preview").invoke(viewModel.viewModelScope)
        val stack = viewModel.history.pending
        // When the pending stack yields null, nothing is added to savedStates.
        val snap: UndoSnapshot? = stack.peekOrNull()
        if (snap != null) {
            viewModel.savedStates.add(element = snap)
        }
    } else {
        viewModel.showError(ConnectivityErrorState())
    }
    // Runs after both the success and the error branch, so the loading state is cleared whatever
    // the save outcome.
    viewModel.loadState.update {
        IdleState
    }
}
