/*
 * Refines an object mask: it outlines basePicture, limits mask to that outline, uploads the
 * cropped image through UploadImageJob and composites the first returned image with baseMask. Each
 * failed step and an Error result fall back to mask, so the result is null only when mask is null.
 */
package app.remove.scan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.coroutines.BitmapUtils
import app.dispatch2.BitmapLoader
import app.removeobject.RemoveObjectApi
import app.work.CommonUtils
import ixvelio.app.remove.network.model.CustomResult

class OutlineEnhanceJob(
    private val basePicture: Bitmap?,
    private val mask: Bitmap?,
    private val store: UploadUseCase,
    private val baseMask: Bitmap?
) {
    suspend fun run(): Bitmap? {
        basePicture ?: return mask
        mask ?: return null
        // Uses the remote-config outline size, or 20 when it is unset.
        val threshold = RemoteConfigManager.getRemoveObjectConfig().enhanceOutlineSize ?: 20
        val outline = RemoveObjectApi.outline(basePicture, threshold)
        val inBounds = BitmapUtils.maskInBounds(mask, outline, null) ?: return mask
        val croppedDir = store.cacheDir
        val croppedUri = ImageProcessor.saveBitmap(croppedDir, inBounds) ?: return mask
        val requestResult = CommonUtils.runJob { UploadImageJob(store, croppedUri).suspendCall() }
        // A Success with no non-null output image also ends in mask through the elvis below.
        return when (requestResult) {
            is CustomResult.Success ->
                requestResult.data.outputImages
                    ?.filterNotNull()
                    ?.firstOrNull()
                    ?.let { enhancedRawPath ->
                        val enhancedBitmap = BitmapLoader.load(enhancedRawPath)
                        // With no baseMask, or when either masking step returns null, this inner
                        // let yields null and the outer elvis returns mask; return@let exits only
                        // this inner block.
                        baseMask?.let { overlay ->
                            val targetWidth = overlay.width
                            // Mask and result are scaled to the overlay's width so every layer
                            // lines up when drawn at the origin.
                            val croppedMask = BitmapUtils.scaleToWidth(mask, targetWidth)
                            val enhancedAdjusted = BitmapUtils.scaleToWidth(enhancedBitmap, targetWidth)
                            val enhancedRegion = BitmapUtils.maskInBounds(
                                enhancedAdjusted,
                                croppedMask,
                                null
                            )
                            if (enhancedRegion == null) {
                                return@let null
                            }
                            val centeredRegion = BitmapUtils.maskOut(overlay, croppedMask)
                            if (centeredRegion == null) {
                                return@let null
                            }
                            val layers = listOf(enhancedRegion, centeredRegion)
                            // Copies the first layer as a mutable bitmap, since Canvas needs one,
                            // keeping its config or ARGB_8888 when that is null; the layers are
                            // then drawn in order, so centeredRegion lands on top.
                            val bitmapToReturn = layers
                                .firstOrNull()
                                ?.copy(
                                    (layers.firstOrNull()?.config)
                                        ?: Bitmap.Config.ARGB_8888,
                                    true
                                )
                                ?.also { returnable ->
                                    val canvas = Canvas(returnable)
                                    val paint = Paint().apply { isAntiAlias = true }
                                    layers.forEach { layer ->
                                        canvas.drawBitmap(layer, 0f, 0f, paint)
                                    }
                                }
                            bitmapToReturn
                        }
                    }
                    ?: mask
            is CustomResult.Error -> mask
        }
    }
}
