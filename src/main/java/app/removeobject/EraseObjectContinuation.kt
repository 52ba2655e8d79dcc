/*
 * Runs one erase pass. Without a network connection it reports an error and stops. Otherwise it
 * builds the request from the view model's current bitmap, the session stack's top item and the UI
 * state, then sends it through sizeTracker.removeObject. On success the shown bitmap is updated,
 * the response goes to applyEraseResult, and any pending cache clear runs last. On error the retry
 * error is shown and the cache is left untouched.
 */
package app.removeobject

import android.graphics.Bitmap
import ixvelio.app.remove.network.model.CustomResult
import app.coroutines.AppBridge

/**
 * Erases the selected region: prepares the input bitmaps, sends the erase request
 * and applies the returned result.
 */
internal suspend fun RemoveObjectViewModel.eraseObjectContinuation(
    originalBitmapCopy: Bitmap?,
    maskBitmap: Bitmap?,
    bboxesCategories: List<String?>,
    includeInPaintPrompt: Boolean,
    includeOrPaintPrompt: Boolean
) {
    if (!AppBridge.isNetworkAvailable(context2)) {
        showEraseError(1600, EraseRetryAction)
        return
    }

    // Stays null when there is no original copy or no current bitmap; otherwise the copy is scaled
    // to the current bitmap's width and height.
    val resizedBitmap: Bitmap? = originalBitmapCopy?.let { src ->
        val bitmapSize = bitmapStateFlow.value
        if (bitmapSize != null) {
            sizeTracker.resizeBitmap(src, bitmapSize.width, bitmapSize.height)
        } else {
            null
        }
    }

    val sourceBitmap = bitmapStateFlow.value?.let { baseBitmap ->
        if (maskBitmap != null) {
            sizeTracker.overlayMask(maskBitmap, baseBitmap)
        } else {
            baseBitmap
        }
    }

    // With a mask the key is empty and the process id null; without one both come from the top of
    // the session stack, the key falling back to currentImageKey().
    val imageKey: String =
        if (maskBitmap == null) {
            rx.core.CollectionUtils.peek(sessionStack.items)
                ?.imageKey
                ?: currentImageKey()
        } else ""

    val processId: String? =
        if (maskBitmap == null) {
            // A process id is reused only while the top item is not yet applied.
            rx.core.CollectionUtils.peek(sessionStack.items)?.takeIf { item -> !item.isApplied }?.processId
        } else null

    val isPremiumUser = uiState.value.isPremiumUser && uiState.value.isSuperEraseEnabled
    val sessionId = lastSessionId ?: ""
    val selectedRemoveObjectIds = uiState.value.selectedObjectIds ?: emptyList()
    val pendingIds = this.pendingIds
    // Each prompt is sent only when its include flag is set, it has not been used yet and it is
    // non-empty; otherwise it is null.
    val inPaintPrompt =
        uiState.value.inPaintPrompt?.takeIf { includeInPaintPrompt && !uiState.value.inPaintPromptUsed && it.isNotEmpty() }
    val orPaintPrompt =
        uiState.value.orPaintPrompt?.takeIf { includeOrPaintPrompt && !uiState.value.orPaintPromptUsed && it.isNotEmpty() }

    val resultEraseObject =
        sizeTracker.removeObject(
            isPremiumUser, sessionId, imageKey, sourceBitmap, processId, resizedBitmap,
            bboxesCategories, selectedRemoveObjectIds, pendingIds, inPaintPrompt, orPaintPrompt
        )

    when (resultEraseObject) {
        is CustomResult.Success -> {
            var response = resultEraseObject.data.response
            val sessionId = response.sessionId
            // Only the first session id returned is kept; later ones never overwrite it.
            if (sessionId != null && lastSessionId == null) {
                lastSessionId = sessionId
            }

            val eraseResult: Bitmap? =
                if (!isSuperMode) {
                    resultEraseObject.data.bitmap
                } else {
                    maskProcessor.mergeResult(
                        response.editedImage?.mask,
                        processId,
                        resultEraseObject.data.bitmap,
                        originalBitmap
                    )
                }

            updateResultBitmap(eraseResult)

            // In super mode the response's edited image is replaced with the value built from the
            // merged bitmap, so applyEraseResult sees the merged result rather than the returned
            // one.
            if (isSuperMode) {
                val editedImage = response.editedImage
                response = response.copy(
                    editedImage = editedImage?.copy(
                        image = eraseResult?.let { android.support.v4.media.session.a_2.c0(context2, it) }
                    )
                )
            }

            applyEraseResult(
                response,
                resultEraseObject.data.detectedObjects,
                includeInPaintPrompt,
                includeOrPaintPrompt
            )
        }
        is CustomResult.Error -> {
            // Returning here skips the pending cache clear below.
            showEraseError(resultEraseObject.errorCode, EraseRetryAction)
            return
        }
    }

    if (needsCacheClear) {
        zr.ImageCache.of(currentImageKey()).clear()
        needsCacheClear = false
    }
}
