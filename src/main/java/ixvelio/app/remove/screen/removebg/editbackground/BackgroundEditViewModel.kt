/*
 * Keeps the background-editing screen state in one StateFlow and changes it through job classes
 * launched in viewModelScope: backgrounds load and state is observed on creation, the cut-out
 * bitmap loads on request, and the result is rendered on save. Each edit to the selection,
 * opacity, blur, transform or crop updates the state and then records a SelectedItemState snapshot
 * on the undo stack. Undo and redo move snapshots between two stacks and write them back, and
 * historySize mirrors the undo stack's size. Opacity for colour backgrounds applies at once, while
 * photo backgrounds get blur through a delayed job that a newer change cancels.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import analytics.TrackingEvents
import android.content.Context
import android.net.Uri
import ixvelio.app.remove.data.PhotoBackground
import androidx.lifecycle.viewModelScope
import app.remove.ui2.RemoveViewModel
import java.io.File
import java.util.Stack
import com.google.firebase.analytics.ktx.analytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.network.auth.ConnectivityMonitor
import app.remove.scan.BitmapBlurrer
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager

class BackgroundEditViewModel(
    imageProcessor: ImageProcessor,
    premiumBilling: PremiumBillingManager,
    context: Context,
    networkMonitor: ConnectivityMonitor,
    val bitmapBlurrer: BitmapBlurrer,
) : RemoveViewModel(imageProcessor, premiumBilling, context, networkMonitor) {
    val state = MutableStateFlow(EditBackgroundState())
    /**
     * The top entry matches the current state; undo never pops the bottom entry, so the first
     * recorded state can always be restored.
     */
    val undoStack = Stack<SelectedItemState>()
    /**
     * Filled by undo and emptied by pushHistory, so after any new edit the undone entries can no
     * longer be redone.
     */
    val redoStack = Stack<SelectedItemState>()
    val historySize = MutableStateFlow(0)
    /**
     * Set by LoadImageJob to the loaded image path; onCleared deletes that file.
     */
    var tempFilePath: String? = null
    /**
     * The pending ApplyOpacityJob for photo backgrounds, cancelled and replaced on every
     * non-colour slider change.
     */
    var currentJob: Job? = null
    val selectedBackgroundType = MutableStateFlow<BackgroundType?>(null)
    val selectedPhotoGroup = MutableStateFlow<BackgroundType?>(null)
    val selectedUrl = MutableStateFlow<String?>(null)

    /**
     * The two jobs run concurrently, so neither waits for the other to finish.
     */
    init {
        viewModelScope.launch {
            LoadBackgroundsJob(this@BackgroundEditViewModel).run()
        }
        viewModelScope.launch {
            ObserveStateJob(this@BackgroundEditViewModel).run()
        }
    }

    override fun hideLoading() {
        state.update { it.copy(loadingState = null) }
    }

    fun loadImage(path: String) {
        viewModelScope.launch { LoadImageJob(this@BackgroundEditViewModel, path).run() }
    }

    fun save() {
        viewModelScope.launch { SaveEditedImageJob(this@BackgroundEditViewModel).run() }
    }

    /** A photo picked from the device joins the upload category and becomes the background. */
    fun addLocalPhoto(uri: Uri) {
        val url = uri.toString()
        val categories = state.value.categories.orEmpty()
        // Returns without change if the categories hold no upload category, for example before
        // LoadBackgroundsJob has set them.
        val upload = categories.filterIsInstance<Photo>().firstOrNull { it.isLocalPhoto } ?: return
        // The new photo is prepended, so it shows first in the upload category.
        val updated = upload.copy(backgrounds = listOf(PhotoBackground(null, null, url, url, false, isLocal = true)) + upload.backgrounds)
        // Replacement is by identity, so only that instance is swapped; with the palette at index
        // 0 and upload at 1, tabPosition becomes 1, which updateOpacity reads as the
        // uploaded-photo tab.
        state.update { it.copy(categories = categories.map { category -> if (category === upload) updated else category }, tabPosition = categories.indexOf(upload)) }
        // Selecting the updated instance keeps selectedItem.first equal to the category now held
        // in the list.
        selectBackground(updated, url)
    }

    override fun onCleared() {
        // Recycling here makes the bitmap unusable afterwards, so nothing may draw it once the
        // ViewModel is cleared.
        state.value.bitmap?.recycle()
        tempFilePath?.also {
            val file = File(it)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    fun pushHistory() {
        state.value.run {
            val selectedItem =
                this.selectedItem
            val opacity =
                this.opacity
            // The state's blur value is stored in the snapshot's brightness field, and restore
            // writes it back to blur.
            val brightness =
                this.blur
            val transform =
                this.transform
            val crop =
                this.crop
            // Skip when the current state equals the last history entry
            val last = undoStack.lastOrNull()
            // A repeated snapshot is skipped, for example a slider commit at the value already
            // recorded, and in that case the redo stack is left intact.
            if (last != null &&
                last.selection?.first == selectedItem?.first &&
                last.selection?.second == selectedItem?.second &&
                last.opacity == opacity &&
                last.brightness == brightness &&
                last.transform == state.value.transform &&
                last.crop == state.value.crop
            ) {
                return
            }
            undoStack.push(
                SelectedItemState(
                    selection = selectedItem,
                    opacity = opacity,
                    brightness = brightness,
                    transform = transform,
                    crop = crop,
                )
            )
            redoStack.clear()
            historySize.update { undoStack.size }
        }
    }

    fun selectBackground(backgroundType: BackgroundType, item: String) {
        // Any new selection clears the crop, so a crop never carries over to another background.
        state.update { it.copy(selectedItem = backgroundType to item, crop = null) }
        pushHistory()
    }

    fun updateOpacity(value: Float, commit: Boolean) {
        val isColorPalette =
            state.value.selectedItem?.first is ColorPalette
        // Colour backgrounds treat the value as opacity; every other type uses it as blur.
        if (isColorPalette) {
            state.update {
                it.copy(opacity = value)
            }
        } else {
            // Cancelling the previous job means a fast drag applies only the last value once the
            // 100 ms wait ends.
            currentJob?.cancel()
            currentJob = viewModelScope.launch {
                ApplyOpacityJob(this@BackgroundEditViewModel, value).run()
                // History is pushed inside the job, after the blur is written, so the snapshot
                // holds the new value; if a later call cancels this job during its wait, the push
                // never happens.
                if (commit) pushHistory()
            }
        }
        if (commit) {
            // For colours the state already holds the new opacity, so the snapshot can be taken at
            // once.
            if (isColorPalette) pushHistory()
            if (isColorPalette) {
                TrackingEvents.colorOpacityChanged().log()
            } else {
                // Tab 1 is the upload category in the order LoadBackgroundsJob builds, so that
                // blur change is logged as an uploaded-photo event.
                if (state.value.tabPosition == 1) {
                    TrackingEvents.uploadedPhotoBlurChanged().log()
                } else {
                    TrackingEvents.photoBlurChanged().log()
                }
            }
        }
    }

    /** True while the preview is pressed: the fragment then shows the cut-out without its background. */
    val showOriginal = MutableStateFlow(false)

    fun onSliderValueChange(value: Float) = updateOpacity(value, false)

    fun onSliderValueCommit(value: Float) = updateOpacity(value, true)

    fun onPreviewTouch(action: Int) {
        // True only for DOWN and MOVE, so UP, CANCEL and any other action bring the edited preview
        // back.
        showOriginal.value = action == android.view.MotionEvent.ACTION_DOWN || action == android.view.MotionEvent.ACTION_MOVE
    }

    fun updateBackgroundTransform(transform: snap.transform.ModelConfig?) {
        state.update { it.copy(transform = transform) }
        // Each transform change, including a reset to null, becomes its own history entry unless
        // it equals the last one.
        pushHistory()
    }

    /** The banner leads to the brush editor of the cut-out; here it is logged. */
    fun onMagicCutBannerClick() {
        // Logged with an empty parameter bundle.
        com.google.firebase.ktx.Firebase.analytics.logEvent("REMOVEBG_EDITBG_MAGIC_CUT_CLICK", android.os.Bundle())
    }

    /** Steps back to the previous history entry; the bottom entry stays. */
    fun undo() {
        // Needs at least two entries: with [A, B], B moves to the redo stack and A is restored;
        // with [A] nothing happens.
        if (undoStack.size < 2) return
        redoStack.push(undoStack.pop())
        restore(undoStack.peek())
    }

    fun redo() {
        // The entry goes back onto the undo stack as the new top, so a following undo can return
        // it to the redo stack.
        if (redoStack.isEmpty()) return
        val entry = redoStack.pop()
        undoStack.push(entry)
        restore(entry)
    }

    private fun restore(entry: SelectedItemState) {
        // Writes every tracked field back without calling pushHistory, so restoring never adds a
        // history entry and never clears the redo stack.
        state.update { it.copy(selectedItem = entry.selection, opacity = entry.opacity, blur = entry.brightness, transform = entry.transform, crop = entry.crop) }
        historySize.update { undoStack.size }
    }
}
