package app.remove.scan

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import app.removeobject.ImageQuality
import app.network.auth.ConnectivityMonitor
import app.work.parseStringList
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.invoke
import app.dispatch2.BitmapLoader.decodeBitmap
import ixvelio.app.remove.network.model.DetectObjectModel
import logging.LoggerProvider

/**
 * Builds object masks and composites masked images; processImage runs on the IO dispatcher.
 */
class ObjectMaskProcessor(
	val application: Application,
	val repository: ConnectivityMonitor,
	val imageTools: ImageProcessor,
) {
	/**
	 * Generate a mask image for each detected object.
	 */
	fun applyMasks(
		originalBitmap: Bitmap,
		originalObjects: List<DetectObjectModel>,
		selectedIds: Set<String>,
	): List<DetectObjectModel> {
		// order the objects, then put the ones in selectedIds first
		val selectedObjects = originalObjects
			.sortedWith(app.eraser.ui.DetectObjectAreaComparator())
			.sortedByDescending { it.id in selectedIds } // sort by has Id in selectedIds

		// generate mask for each object and assign to mask image
		selectedObjects.forEach { detectedObject ->
			// bounding box of object
			val box = detectedObject.box
			val rectF = RectF(box[0], box[1], box[2], box[3])
			// Each object's box holds left, top, right and bottom at indices 0 to 3.
			detectedObject.maskImageBase64 = android.support.v4.media.session.a_2.r(originalBitmap, application, rectF)
		}

		// return result model with mask data
		return selectedObjects
	}

	/**
	 * Returns null instead of throwing when any layer fails to decode or scale.
	 */
	fun mergeLayers(widthTarget: Int, heightTarget: Int, masks: List<String>): Bitmap? {
		return try {
			// Create an empty bitmap of the target size
			val resultBitmap = Bitmap.createBitmap(widthTarget, heightTarget, Bitmap.Config.ARGB_8888)
			// Create a canvas to draw layers
			val canvas = Canvas(resultBitmap)
			// Create a Paint object for drawing
			val p = Paint(Paint.ANTI_ALIAS_FLAG)
			// Layers are drawn in list order, so later layers paint over earlier ones.
			masks.forEach { layerPath ->
				// Load each layer, scale it to the target size and draw it at position (0, 0)
				canvas.drawBitmap(
					Bitmap.createScaledBitmap(decodeBitmap(application, layerPath), widthTarget, heightTarget, true),
					0f,
					0f,
					p
				)
			}
			resultBitmap
		} catch (e: Exception) {
			LoggerProvider.logger.error(e)
			null
		}
	}

	/**
	 * Create a masked image from the input and the mask.
	 *
	 * @param maskBase64 The serialized list of mask layers, or null.
	 * @param inputBitmap The original image.
	 * @param maskBitmap The mask image.
	 * @return A Bitmap of the resulting image, or null if processing fails.
	 */
	fun createMaskedImage(maskBase64: String?, inputBitmap: Bitmap, maskBitmap: Bitmap): Bitmap? {
		val maxSize = ImageQuality.HIGH.maxSize
		// Target size keeps the input aspect ratio with the longer side capped at maxSize
		val (inputWidth, inputHeight) = inputBitmap.width to inputBitmap.height
		// Example: 4000x2000 input with maxSize 2000 gives ratio 2, so width 2000 and height 1000.
		val ratio = inputWidth.toFloat() / inputHeight
		val width: Int
		val height: Int
		// A square image takes the else branch and caps the height.
		if (ratio > 1f) {
			width = min(inputWidth, maxSize)
			height = (width / ratio).toInt()
		} else {
			height = min(inputHeight, maxSize)
			width = (height * ratio).toInt()
		}
		// Scale the input image down to the maximum size
		val inputBitmapOptimized = ImageProcessor.scaleToMax(inputBitmap, maxSize) ?: return null
		// Scale the mask to the same dimensions as the inputBitmap
		val scaledMask = maskBitmap.copy(Bitmap.Config.ARGB_8888, true)
			?.let { Bitmap.createScaledBitmap(it, width, height, true) } ?: return null
		// Create a bitmap to hold the result
		val resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

		// Create a canvas to draw on the result bitmap
		val canvas = Canvas(resultBitmap)
		// Create a Paint object for drawing
		val paint = Paint()

		// Draw the scaled mask first
		canvas.drawBitmap(scaledMask, 0f, 0f, paint)

		// Keep the mask only where the merged layers are drawn
		paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

		val masks = maskBase64?.let { parseStringList(it) }.orEmpty()

		// If merging fails, nothing is drawn with DST_IN and the full scaled mask stays.
		mergeLayers(width, height, masks)?.run {
			canvas.drawBitmap(this, 0f, 0f, paint)
		}

		// Draw the input image behind the masked result
		paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
		// DST_OVER puts the input behind whatever the mask pass left, filling transparent pixels.
		canvas.drawBitmap(inputBitmapOptimized, 0f, 0f, paint)

		return resultBitmap
	}

	suspend fun processImage(
		isExplicitContentState: Boolean,
		path: String?,
		thumbnailPreviewImage: String?,
		inputBitmap: Bitmap?,
		imageId: String?,
		maskBitmap: Bitmap?,
		originalObjects: List<DetectObjectModel>?,
		selectedIds: List<String>?,
		previewMasks: List<String>?,
		pixelate: String?,
		filePreviewPath: String?,
	) = Dispatchers
		.IO
		.invoke {
			// Execute request
			PlanCollector(
				thumbnailPreviewImage,
				inputBitmap,
				this@ObjectMaskProcessor,
				imageId,
				maskBitmap,
				pixelate,
				filePreviewPath,
				isExplicitContentState,
				path,
				selectedIds,
				originalObjects,
				previewMasks,
			).run()
		}

	/**
	 * Text detection on the image file: the backend's session id (it keeps the image) and the text
	 * mask.
	 */
	suspend fun scanFile(file: java.io.File) = app.work.CommonUtils.safeApiCall {
		ScanObjectRequest(this, ixvelio.app.remove.network.model.ScanObjectModel().apply { setOriginalPreviewImage(file) }).run()
	}

	/** The wire tool's detection: the same scan of the file (session id and mask of text and wires). */
	suspend fun uploadImage(file: java.io.File) = scanFile(file)
}
