/*
 * Crops an image and its mask for the crop screen and publishes the result to the view model's
 * state flow. The two bitmaps are loaded, then cropped, then saved, with each pair running
 * concurrently. Every state write is a compareAndSet retry loop, so if the flow changes between
 * the read and the write, the write is retried rather than lost.
 */
package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import app.error.ProgressLoadingState

suspend fun CoroutineScope.cropProcessor(
    rect: Rect?,
    viewModel: CropImageViewModel
) {
    val store: MutableStateFlow<CropUiModel> = viewModel.state
    // maskBitmap comes from lastBitmapPath and bitmap from lastMaskPath, and both are awaited
    // before either is checked.
    val maskBitmapPathDeferred: Deferred<Bitmap?> = async { viewModel.saveCroppedBitmap() }
    val bitmapDeffered = async { viewModel.saveMaskBitmapPath() }
    val maskBitmap = maskBitmapPathDeferred.await()
    val bitmap = bitmapDeffered.await()

    // A failed load or a null rect reports the error and returns before any progress state is
    // written.
    if (maskBitmap == null || bitmap == null || rect == null) {
        viewModel.showError(
            1400,
            CropBitmap(rect)
        )
        return
    }

    with(store) {
        while (true) {
            val prevState = value
            val newState = prevState.copy(
                progressLoading = ProgressLoadingState(
                    0,
                )
            )
            if (compareAndSet(prevState, newState)) break
        }
    }

    // Clamps the caller's Rect in place. For example, (-10, 5, 1200, 900) on a 1000x800 maskBitmap
    // becomes (0, 5, 1000, 800). Only maskBitmap's size bounds the rect, yet bitmap is cropped
    // with the same one.
    rect.run {
        set(
            Math.max(left, 0),
            Math.max(top, 0),
            Math.min(maskBitmap.width, right),
            Math.min(maskBitmap.height, bottom)
        )
    }

    val cropMaskBitmapDeferred = async {
        viewModel.cropBitmapAsync(
            maskBitmap, rect
        )
    }

    val cropBitmapDeferred = async {
        viewModel.cropBitmapSync(
            bitmap,
            rect
        )
    }

    val maskBitmapAsync = cropMaskBitmapDeferred.await()
    val bitmapAsync = cropBitmapDeferred.await()

    // This failure does not return, so the loaded bitmaps are still recycled and progress is still
    // cleared.
    if (maskBitmapAsync == null || bitmapAsync == null) {
        viewModel.showError(
            1400,
            CropBitmap(rect)
        )
    } else {
        val maskBitMapPathDeffered = async {
            viewModel.saveEditBitmap(maskBitmapAsync)
        }
        val bitMapPathDeffered = async {
            viewModel.saveMaskBitmap(bitmapAsync)
        }

        // The awaits sit inside the loop, so a retry reuses the completed results and each save
        // runs only once.
        with(store) {
            while (true) {
                val prevState = value
                val newState = prevState.copy(
                    croppedBitmap = maskBitmapAsync,
                    croppedMaskBitmap = bitmapAsync,
                    cropRect = rect,
                    croppedBitmapPath = maskBitMapPathDeffered.await(),
                    croppedMaskBitmapPath = bitMapPathDeffered.await()
                )
                if (compareAndSet(prevState, newState)) break
            }
        }
    }
    // clear bitmap
    if (!maskBitmap.sameAs(maskBitmapAsync)) {
        // Recycling is skipped when the crop equals the original in size, config and pixels, so a
        // crop that may be that same object, now in state, survives.
        maskBitmap.recycle()
    }
    if (!bitmap.sameAs(bitmapAsync)) {
        bitmap.recycle()
    }

    with(store) {
        while (true) {
            val prevState = value
            val newState = prevState.copy(
                progressLoading = null
            )
            if (compareAndSet(prevState, newState)) break
        }
    }
}
