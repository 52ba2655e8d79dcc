/*
 * Bumps a saved-image counter, then builds a sky-replaced bitmap from one read of the UI state.
 * The original image is drawn first, an optional tint rectangle goes over it, and the output of
 * blendBitmaps for the chosen background and mask is drawn on top. Missing inputs, a failed
 * background load or any other exception give null, while cancellation is rethrown.
 */
package ixvelio.app.remove.screen.skywizard

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.graphics.createBitmap
import app.coroutines.AppBridge
import kotlin.coroutines.cancellation.CancellationException

/**
 * Counts the save, loads the selected sky and composites it over the original image,
 * with the optional tint overlay.
 * Returns the composited bitmap or null if any input is missing or processing fails.
 */
suspend fun SkyWizardViewModel.blendJob(): Bitmap? {
    // The counter is written before any input check, so it rises even when a later check returns
    // null.
    val count = AppBridge.getInt(this, "SAVED_SKY_WIZARD_IMAGE_COUNT")
    val newCount = count + 1
    AppBridge.putInt(this, "SAVED_SKY_WIZARD_IMAGE_COUNT", newCount)
    val bgPhoto = uiState.value.selectedBackground ?: return null
    val bgUrl = bgPhoto.url
    if (bgUrl == null) return null
    val fgBitmap = uiState.value.originalBitmap ?: return null
    val skyBitmap = uiState.value.maskBitmap ?: return null
    val skyOpacity = uiState.value.skyOpacity
    val tintColorValue = uiState.value.tintColor
    val tintSliderPct = uiState.value.tintIntensity
    try {
        val w = fgBitmap.width
        val h = fgBitmap.height
        val bgBitmap = settings.loadBitmap(bgUrl) ?: return null
        val composite = createBitmap(w, h)
        val pt = Paint(1)
        val cv = Canvas(composite)
        cv.drawBitmap(fgBitmap, 0f, 0f, pt)
        if (tintColorValue != null) {
            pt.setColor(tintColorValue)
            // Treats tintIntensity as a percent, so 50 gives 0.5 × 255 = 127.5, truncated to alpha
            // 127.
            pt.setAlpha((tintSliderPct / 100.0f * 255).toInt())
            pt.setStyle(Paint.Style.FILL)
            pt.setXfermode(PorterDuffXfermode(PorterDuff.Mode.OVERLAY))
            cv.drawRect(0f, 0f, composite.width.toFloat(), composite.height.toFloat(), pt)
        }
        // Sized to the composite, so the blended layer lines up with the foreground at the origin.
        val blended = SkyWizardViewModel.blendBitmaps(this, bgBitmap, skyBitmap, skyOpacity, composite.width, composite.height)
        cv.drawBitmap(blended, 0f, 0f, null)
        // Reached only after every draw succeeds, so a failed blend pushes no undo state.
        pushUndoState(null)
        return composite
    } catch (e: CancellationException) {
        // Rethrown so the coroutine still cancels, because the Exception catch below would
        // otherwise swallow it.
        throw e
    } catch (_: Exception) {
        return null
    }
}
