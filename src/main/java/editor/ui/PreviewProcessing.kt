package editor.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Reads the cut-out the preview was opened with and shows it as it is. */
suspend fun NorviTraViewModel.loadRemovedImage(data: NorviTraRemovedImageData) {
    val bitmap = withContext(Dispatchers.IO) {
        runCatching { context.contentResolver.openInputStream(data.objectUri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
    }
    if (bitmap == null) {
        showError(NorviTraViewModel.ErrorAction())
        return
    }
    originalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    processedBitmap = null
    renderPreview()
}

/** The first light adjustment: works out the auto light image once, then draws the preview. */
class InitialProcessCoroutine(
    private val viewModel: NorviTraViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val original = viewModel.originalBitmap ?: return
        viewModel.processedBitmap = withContext(Dispatchers.Default) { autoLight(original) }
        viewModel.renderPreview()
    }
}

/** A later change (strength, turn, flip, the switch): draws the preview again from the kept images. */
class RestartProcessCoroutine(
    private val viewModel: NorviTraViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.renderPreview()
    }
}

/**
 * The preview from the original: the auto light image blended in at adjustValue percent while the
 * switch is on, then turned and mirrored.
 */
suspend fun NorviTraViewModel.renderPreview() {
    val original = originalBitmap ?: return
    val light = processedBitmap.takeIf { autoLight }
    val strength = adjustValue
    val degrees = rotation
    val mirror = flipped
    val result = withContext(Dispatchers.Default) {
        val base = if (light != null) blend(original, light, strength / 100f) else original
        val matrix = Matrix()
        if (mirror) matrix.postScale(-1f, 1f)
        matrix.postRotate(degrees.toFloat())
        if (matrix.isIdentity) base.copy(Bitmap.Config.ARGB_8888, false)
        else Bitmap.createBitmap(base, 0, 0, base.width, base.height, matrix, true)
    }
    resultState.value = result
}

/**
 * Auto light: stretches the photo's brightness so that its darkest and brightest 1% (of the
 * subject's opaque pixels) reach black and white; transparent pixels are kept.
 */
fun autoLight(source: Bitmap): Bitmap {
    val w = source.width
    val h = source.height
    val pixels = IntArray(w * h)
    source.getPixels(pixels, 0, w, 0, 0, w, h)
    val histogram = IntArray(256)
    var count = 0
    for (p in pixels) {
        if (Color.alpha(p) == 0) continue
        histogram[luminance(p)]++
        count++
    }
    if (count == 0) return source.copy(Bitmap.Config.ARGB_8888, true)
    val cut = count / 100
    var low = 0
    var seen = 0
    while (low < 255 && seen + histogram[low] <= cut) { seen += histogram[low]; low++ }
    var high = 255
    seen = 0
    while (high > low && seen + histogram[high] <= cut) { seen += histogram[high]; high-- }
    val range = (high - low).coerceAtLeast(1)
    for (i in pixels.indices) {
        val p = pixels[i]
        val a = Color.alpha(p)
        if (a == 0) continue
        pixels[i] = Color.argb(a, stretch(Color.red(p), low, range), stretch(Color.green(p), low, range), stretch(Color.blue(p), low, range))
    }
    return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(pixels, 0, w, 0, 0, w, h) }
}

private fun luminance(p: Int): Int = (0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p)).toInt().coerceIn(0, 255)

private fun stretch(value: Int, low: Int, range: Int): Int = ((value - low) * 255 / range).coerceIn(0, 255)

/** Mixes [over] into [base] by [amount] (0 = base, 1 = over); both share one size. */
private fun blend(base: Bitmap, over: Bitmap, amount: Float): Bitmap {
    val t = amount.coerceIn(0f, 2f)
    val w = base.width
    val h = base.height
    val a = IntArray(w * h)
    val b = IntArray(w * h)
    base.getPixels(a, 0, w, 0, 0, w, h)
    over.getPixels(b, 0, w, 0, 0, w, h)
    for (i in a.indices) {
        val p = a[i]
        val q = b[i]
        fun mix(x: Int, y: Int) = (x + (y - x) * t).toInt().coerceIn(0, 255)
        a[i] = Color.argb(Color.alpha(p), mix(Color.red(p), Color.red(q)), mix(Color.green(p), Color.green(q)), mix(Color.blue(p), Color.blue(q)))
    }
    return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(a, 0, w, 0, 0, w, h) }
}
