/*
 * Renders the final image: the cut-out bitmap is first redrawn with the saved transform, loading
 * is shown, and bitmapBlurrer then composites it over the selected background, blurBitmap for
 * photos and processBitmap for colours. The result is saved to a file through settings, and its
 * uri is published along with the success flag. If compositing or saving fails, an error is shown
 * and loading is hidden.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.update
import app.error.LoadingState
import app.remove.scan.blurBitmap
import app.remove.scan.processBitmap

internal class SaveEditedImageJob(private val viewModel: BackgroundEditViewModel) {
    suspend fun run() {
        // Without a bitmap or a selection the job returns before loading is shown, so nothing
        // visible happens.
        val rawBitmap = viewModel.state.value.bitmap ?: return
        val bgType = viewModel.state.value.selectedItem?.first ?: return
        val color = viewModel.state.value.selectedItem?.second ?: return
        val transform = viewModel.state.value.transform

        val bitmap = if (transform == null) rawBitmap else rawBitmap.let {
            // The transform offsets are in view coordinates; scale them to the bitmap size
            val translationX = transform.translateX * it.width / transform.contentWidth
            // For example, translateX 50 in content 500 wide on a 1000-pixel-wide bitmap gives a
            // 100-pixel shift.
            val translationY = transform.translateY * it.height / transform.contentHeight
            // The canvas keeps the source size, so any part moved or scaled past the edges is
            // clipped.
            val bitmap = Bitmap.createBitmap(it.width, it.height, it.config ?: Bitmap.Config.ARGB_8888)
            val matrix = Matrix().apply {
                // Scale and rotation pivot on the bitmap centre, and the translation comes last so
                // the offset is neither scaled nor rotated.
                postScale(
                    transform.scale,
                    transform.scale,
                    it.width / 2f,
                    it.height / 2f,
                )
                postRotate(transform.rotation, it.width / 2f, it.height / 2f)
                postTranslate(translationX, translationY)
            }
            Canvas(bitmap).drawBitmap(it, matrix, Paint())
            bitmap
        }
        viewModel.state.update {
            it.copy(
                loadingState = LoadingState(false),
            )
        }
        // For photo backgrounds the selected string is the image url, passed on as targetColor.
        val resultBitmap = if (bgType !is ColorPalette) {
            viewModel.bitmapBlurrer.blurBitmap(
                targetColor = color,
                bitmap = bitmap,
                crop = viewModel.state.value.crop,
                blurInterval = viewModel.state.value.blur,
            )
        } else {
            viewModel.bitmapBlurrer.processBitmap(
                bitmap = bitmap,
                targetColor = color,
                opacity = viewModel.state.value.opacity,
            )
        }
        if (resultBitmap == null) {
            viewModel.hideLoading()
            viewModel.showError(1400, SaveFailedMessage)
            return
        }
        val format = when {
            // PNG keeps the alpha channel whenever the colour is transparent or opacity is below
            // 100, for example 60; parseColor is evaluated only for palette selections because of
            // the short-circuit.
            bgType is ColorPalette && (Color.parseColor(color) == Color.TRANSPARENT || viewModel.state.value.opacity < 100f) -> Bitmap.CompressFormat.PNG
            else -> Bitmap.CompressFormat.JPEG
        }
        val resultFilePath = viewModel.settings.saveBitmap(
            resultBitmap,
            format,
        )
        // A null path from saveBitmap leaves resultUri null and leads to the error branch.
        val resultUri = resultFilePath?.let { Uri.fromFile(File(it)) }
        if (resultUri != null) {
            viewModel.state.update {
                it.copy(
                    loadingState = null,
                    outputUri = resultUri,
                    removeSuccess = true,
                )
            }
        } else {
            viewModel.showError(1400, SaveFailedMessage)
            viewModel.hideLoading()
        }
        // Recycled once it has been written out, on both the success and the error path.
        resultBitmap.recycle()
    }
}
