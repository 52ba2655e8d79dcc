package app.remove.scan

import ixvelio.app.remove.data.SaveImageResult
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Reads, scales and writes the images the editors work on; working files go to the app's cache
 * folder, a saved result also to the gallery.
 */
class ImageProcessor {
    private val context: Context
        get() = IxveLioApplication.appContext()

    private fun imageDir(): File = File(context.cacheDir, "images").apply { mkdirs() }

    /** The image the open editor works on; the tool screens set it from their "uri" extra. */
    val sourceState = MutableStateFlow(SourceImage(null, null, ""))

    fun sourceBitmap(): Bitmap? = sourceState.value.bitmap

    fun currentBitmap(): Bitmap? = sourceState.value.bitmap

    /**
     * Reads the image at uri and makes it the source; a content uri is copied to a file first, so
     * the source always has a path.
     */
    fun setSource(uri: Uri) {
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        val path = if (uri.scheme == "file") uri.path.orEmpty() else createTempFile().also { file ->
            file.outputStream().use { bitmap?.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        }.absolutePath
        sourceState.value = SourceImage(uri, bitmap, path)
    }

    /** The source image's file. */
    fun inputImageFile(): File = File(sourceState.value.path)

    /** The file a new scan uploads as its original preview: the source image's file. */
    fun originalPreviewPart(): File = inputImageFile()

    /** The bitmap as Base64 of its PNG bytes. */
    fun bitmapToBase64String(bitmap: Bitmap): String? {
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    fun createTempFile(): File = File.createTempFile("upload_", ".jpg", imageDir())

    fun createTempImageFile(): File = createTempFile()

    /**
     * Writes the image at uri to output as JPEG, scaled down so its longer side is at most
     * maxDimension; smaller images keep their size.
     */
    suspend fun writeScaledImage(uri: Uri, maxDimension: Int, output: File) = withContext(Dispatchers.IO) {
        val bitmap = loadBitmap(uri) ?: throw IOException("Cannot read image $uri")
        val longer = max(bitmap.width, bitmap.height)
        val scaled = if (longer > maxDimension) {
            val scale = maxDimension.toFloat() / longer
            Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).roundToInt().coerceAtLeast(1),
                (bitmap.height * scale).roundToInt().coerceAtLeast(1),
                true
            )
        } else {
            bitmap
        }
        output.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    }

    /** Null when the uri cannot be opened or holds no image. */
    suspend fun loadBitmap(uri: Uri?): Bitmap? = withContext(Dispatchers.IO) {
        if (uri == null) return@withContext null
        // A uri without a scheme is a plain file path (as save gives back).
        if (uri.scheme == null) return@withContext BitmapFactory.decodeFile(uri.toString())
        // A backend asset (a passport backdrop or cloth) is fetched over http.
        if (uri.scheme == "http" || uri.scheme == "https") return@withContext loadBitmap(uri.toString())
        try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        } catch (e: SecurityException) {
            null
        }
    }

    /** The image at an http(s) [url] (a preset from the backend), or null when it can't be fetched or decoded. */
    suspend fun loadBitmap(url: String): Bitmap? = withContext(Dispatchers.IO) {
        try {
            java.net.URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
    }

    /** The average colour of [bitmap], computed off the main thread. */
    @Suppress("UNCHECKED_CAST")
    suspend fun averageColor(bitmap: Bitmap): Int =
        withContext(Dispatchers.Default, AverageColor(bitmap, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Int)

    /** The picture the remove-background screen opened on; the screen sets it from its "uri" extra. */
    var originalFile: File? = null

    fun getOriginalPath(): String? = originalFile?.absolutePath

    suspend fun getOriginalBitmap(): Bitmap? = originalFile?.let { loadBitmap(Uri.fromFile(it)) }

    fun getInputFile(): File = File(getOriginalPath().orEmpty())

    /** Saves the bitmap to a new file and returns its path as a uri, or null when writing fails. */
    suspend fun save(bitmap: Bitmap, outFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG): Uri? =
        saveBitmap(bitmap, outFormat)?.let { Uri.parse(it) }

    /** Saves the bitmap to a new file and returns its path, or null when writing fails. */
    suspend fun saveBitmap(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
    ): String? = withContext(Dispatchers.IO) {
        val extension = if (format == Bitmap.CompressFormat.PNG) "png" else "jpg"
        val file = File(imageDir(), "result_${System.nanoTime()}.$extension")
        try {
            file.outputStream().use { bitmap.compress(format, 100, it) }
            file.absolutePath
        } catch (e: IOException) {
            null
        }
    }

    /** The image at [uri] scaled down so its longer side is at most [maxDimension]. */
    suspend fun loadBitmap(uri: Uri, maxDimension: Int): Bitmap? {
        val bitmap = loadBitmap(uri) ?: return null
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer <= maxDimension) return bitmap
        val scale = maxDimension.toFloat() / longer
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true)
    }

    /** [overlay] drawn over a copy of [background], stretched to its size. */
    fun composite(background: Bitmap, overlay: Bitmap): Bitmap {
        val result = background.copy(Bitmap.Config.ARGB_8888, true)
        android.graphics.Canvas(result).drawBitmap(overlay, null, android.graphics.Rect(0, 0, result.width, result.height), null)
        return result
    }

    /**
     * Saves the bitmap to the cache and to the gallery; with [addWatermarkValue] the gallery's copy
     * carries the watermark and the clean one is kept in the cache. Null when writing fails; the
     * saved uri is null when the gallery refuses the image.
     */
    suspend fun saveBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat, addWatermarkValue: Boolean): SaveImageResult? {
        val clean = saveBitmap(bitmap, format) ?: return null
        val cleanUri = Uri.fromFile(File(clean))
        if (!addWatermarkValue) return SaveImageResult(addToGallery(File(clean), format), cleanUri)
        val marked = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = android.graphics.Canvas(marked)
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
            color = android.graphics.Color.WHITE
            alpha = 160
            textSize = marked.height / 20f
            textAlign = android.graphics.Paint.Align.RIGHT
        }
        canvas.drawText(context.getString(ixvelio.app.remove.R.string.app_name), marked.width - paint.textSize / 2, marked.height - paint.textSize / 2, paint)
        val path = saveBitmap(marked, format) ?: return null
        return SaveImageResult(addToGallery(File(path), format), cleanUri)
    }

    /**
     * Copies the image file into Pictures/<app name> in shared storage as a new MediaStore image,
     * kept pending (hidden) while its bytes are copied. The gallery entry's uri; null when the
     * gallery refuses it.
     */
    private suspend fun addToGallery(file: File, format: Bitmap.CompressFormat): Uri? = withContext(Dispatchers.IO) {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
        values.put(MediaStore.Images.Media.MIME_TYPE, if (format == Bitmap.CompressFormat.PNG) "image/png" else "image/jpeg")
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + context.getString(ixvelio.app.remove.R.string.app_name))
        values.put(MediaStore.Images.Media.IS_PENDING, true)
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return@withContext null
        try {
            resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } ?: throw IOException("Cannot write $uri")
        } catch (e: IOException) {
            resolver.delete(uri, null, null)
            return@withContext null
        }
        values.clear()
        values.put(MediaStore.Images.Media.IS_PENDING, false)
        resolver.update(uri, values, null, null)
        uri
    }

    /** A scaled copy of the image at [uri] (longer side at most [maxDimension]); null when it can't be read. */
    suspend fun resizeUri(uri: Uri, maxDimension: Int): Uri? = try {
        val output = createTempFile()
        writeScaledImage(uri, maxDimension, output)
        Uri.fromFile(output)
    } catch (e: IOException) {
        null
    }

    /** The image file at [path]; throws when it can't be decoded. */
    suspend fun decodeBitmap(path: String): Bitmap = withContext(Dispatchers.IO) {
        android.graphics.BitmapFactory.decodeFile(path) ?: throw IOException("Cannot decode $path")
    }

    /** Saves the bitmap as a PNG whose name starts with [fileName] (the print size); its uri, or null when writing fails. */
    suspend fun saveBitmapWithLabel(bitmap: Bitmap, fileName: String = "photo"): Uri? = withContext(Dispatchers.IO) {
        val file = File(imageDir(), "${fileName}_${System.nanoTime()}.png")
        try {
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Uri.fromFile(file)
        } catch (e: IOException) {
            null
        }
    }

    /** Saves the bitmap as a result to show and share, without the watermark. */
    suspend fun saveBitmapToGallery(bitmap: Bitmap): SaveImageResult? = saveBitmap(bitmap, Bitmap.CompressFormat.PNG, false)

    /** Shows [before] and [after] in the slider, on the main thread. */
    suspend fun loadImages(slider: ixvelio.app.remove.customview.BeforeAfterImageSlider, before: String, after: String) =
        withContext(Dispatchers.Main) {
            slider.setBeforeImage(before)
            slider.setAfterImage(after, true)
        }

    /**
     * bitmap laid out at width x height under a layer transform (EnhanceBitmapJob): stretched to the
     * size, scaled and rotated about the centre, moved by the translation (given in content units).
     */
    fun processWithModel(bitmap: Bitmap, width: Int, height: Int, config: snap.transform.ModelConfig): Bitmap {
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val matrix = android.graphics.Matrix()
        matrix.setScale(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        matrix.postScale(config.scale, config.scale, width / 2f, height / 2f)
        matrix.postRotate(config.rotation, width / 2f, height / 2f)
        matrix.postTranslate(config.translateX * width / config.contentWidth, config.translateY * height / config.contentHeight)
        android.graphics.Canvas(out).drawBitmap(bitmap, matrix, android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG))
        return out
    }

    companion object {
        /**
         * bitmap scaled down so its longer side is at most maxSize, keeping its ratio (itself when
         * it is smaller); null when it has no pixels.
         */
        @JvmStatic
        fun scaleToMax(bitmap: Bitmap, maxSize: Int): Bitmap? {
            if (bitmap.width <= 0 || bitmap.height <= 0) return null
            if (max(bitmap.width, bitmap.height) <= maxSize) return bitmap
            val ratio = bitmap.width.toFloat() / bitmap.height
            val (width, height) = if (ratio > 1f) maxSize to (maxSize / ratio).toInt() else (maxSize * ratio).toInt() to maxSize
            return Bitmap.createScaledBitmap(bitmap, width.coerceAtLeast(1), height.coerceAtLeast(1), true)
        }

        /** Width and height of the image file at path, read from its header; null when it holds no image. */
        @JvmStatic
        fun readImageSize(path: String): Pair<Int, Int>? {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            File(path).takeIf { it.exists() }?.inputStream()?.use { BitmapFactory.decodeStream(it, null, options) }
            return if (options.outWidth > 0 && options.outHeight > 0) options.outWidth to options.outHeight else null
        }

        private fun dir(): File = File(IxveLioApplication.appContext().cacheDir, "images").apply { mkdirs() }

        /** The bitmap as a PNG file named after the request field it is sent as (name.png in the processor's folder). */
        @JvmStatic
        fun encodeBitmap(processor: ImageProcessor, bitmap: Bitmap, name: String): File =
            File(processor.imageDir(), "$name.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        /** A Base64 PNG mask (as the backend sends it) written as the file name.png, to be sent back. */
        @JvmStatic
        fun encodeMask(base64: String, name: String): File =
            File(dir(), "$name.png").apply { writeBytes(Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)) }

        /** The working copy the tools open. */
        fun editingImagePath(): String = File(dir(), "editing.jpg").absolutePath

        /** The preview a scan uploads when the backend holds no session yet: the editing copy's file. */
        fun createPreviewImage(): File = File(editingImagePath())

        /** The image file at [path], decoded as it is; throws when it can't be decoded. */
        fun decodeBitmap(path: String): Bitmap =
            BitmapFactory.decodeFile(path) ?: throw IOException("Cannot decode $path")

        /** Where the picker writes the scaled working copy: the editing image. */
        fun tempImagePath(): String = editingImagePath()

        /** The full-size copy of the picked image. */
        fun originalImagePath(): String = File(dir(), "original.jpg").absolutePath

        /** Width and height of the image at uri, or null when it cannot be read. */
        fun getImageSize(uri: Uri): Pair<Int, Int>? {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            try {
                IxveLioApplication.appContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            } catch (e: IOException) {
                return null
            }
            return if (options.outWidth > 0 && options.outHeight > 0) Pair(options.outWidth, options.outHeight) else null
        }

        /**
         * Writes the image at uri to path in format, scaled down so its longer side is at most
         * maxDimension; throws IOException when it cannot be read.
         */
        @JvmStatic
        fun saveCompressedImage(uri: Uri, maxDimension: Int, output: File, format: Bitmap.CompressFormat, recycle: Boolean) {
            val bitmap = IxveLioApplication.appContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Cannot read image $uri")
            val longer = max(bitmap.width, bitmap.height)
            val scaled = if (longer > maxDimension) {
                val scale = maxDimension.toFloat() / longer
                Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * scale).roundToInt().coerceAtLeast(1),
                    (bitmap.height * scale).roundToInt().coerceAtLeast(1),
                    true
                )
            } else {
                bitmap
            }
            output.parentFile?.mkdirs()
            output.outputStream().use { scaled.compress(format, 95, it) }
            if (recycle && scaled !== bitmap) bitmap.recycle()
        }

        /** Where a save keeps its full-size JPEG copy of the edited image, in the cache. */
        @JvmStatic
        fun getCachePath(): String = File(dir(), "saved.jpg").absolutePath

        /** A new file for an exported image, named by the time of the export. */
        @JvmStatic
        fun getOutputFile(): File = File(dir(), "export_${System.currentTimeMillis()}.jpg")

        /**
         * Writes the image at uri to output as JPEG, longer side at most maxDimension, and adds that
         * file to the gallery (Pictures/<app name>) through MediaStore. The gallery entry's uri; null
         * when the gallery refuses it.
         */
        @JvmStatic
        fun exportImage(processor: ImageProcessor, uri: Uri, maxDimension: Int, output: File): Uri? {
            saveCompressedImage(uri, maxDimension, output, Bitmap.CompressFormat.JPEG, true)
            val context = processor.context
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, output.name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + context.getString(ixvelio.app.remove.R.string.app_name))
            }
            val resolver = context.contentResolver
            val item = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
            try {
                val out = resolver.openOutputStream(item) ?: run {
                    resolver.delete(item, null, null)
                    return null
                }
                out.use { output.inputStream().use { input -> input.copyTo(it) } }
            } catch (e: IOException) {
                resolver.delete(item, null, null)
                throw e
            }
            return item
        }

        /** JPEG copy of uri at path, longer side at most maxDimension. */
        fun copyScaledImage(uri: Uri, maxDimension: Int, path: String) =
            saveCompressedImage(uri, maxDimension, File(path), Bitmap.CompressFormat.JPEG, true)

        /** As copyScaledImage, reading through the given context's resolver. */
        fun saveScaledImage(context: Context, uri: Uri, maxDimension: Int, path: String) {
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: throw IOException("Cannot read image $uri")
            val longer = max(bitmap.width, bitmap.height)
            val scaled = if (longer > maxDimension) {
                val scale = maxDimension.toFloat() / longer
                Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).roundToInt().coerceAtLeast(1), (bitmap.height * scale).roundToInt().coerceAtLeast(1), true)
            } else {
                bitmap
            }
            File(path).outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        }
    }
}
