/*
 * Bitmap and matrix helpers shared by the layer views and the outline builder. They cover alpha
 * masks and colored, blurred outlines, color tinting, drawing a bitmap by a LayerTransformInfo,
 * composing gesture changes into a matrix, and the rounding rule for diagonal outline steps. They
 * also cover Coil loading suspended until the request resolves and rasterizing a TextItem through
 * StaticLayout. The functions keep no state of their own; roundedDiagonal reads the remote config
 * on every call.
 */
package editor.menu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.text.Layout
import android.text.StaticLayout
import android.widget.TextView
import jp.co.cyberagent.android.gpuimage.GPUImage
import va.AppContext
import app.remove.scan.RemoteConfigManager
import app.melvovan.image.ContinuationTarget
import app.melvovan.text.LayerSnapHelper
import app.tasks2.UrlUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import kotlin.math.sqrt

val dispatcher = lazy { GPUImage(AppContext.getApplication()) }

fun drawBlurred(bitmap: Bitmap, blur: Int, color: Int): Bitmap {
    // The output grows by the blur radius on each side so the halo is not clipped; a 116x66 mask
    // with blur 4 gives 124x74.
    val width = bitmap.width + blur * 2
    val height = bitmap.height + blur * 2
    val paint = Paint(1)
    if (blur > 0) {
        paint.maskFilter = BlurMaskFilter(blur.toFloat(), BlurMaskFilter.Blur.NORMAL)
    }
    // For an alpha-only source such as the outline mask, the paint color fills the drawn shape.
    paint.color = color
    paint.isFilterBitmap = true
    val f = blur.toFloat()
    val createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    android.graphics.Canvas(createBitmap).drawBitmap(bitmap, f, f, paint)
    return createBitmap
}

fun alphaMask(bitmap: Bitmap): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    val createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
    val canvas = android.graphics.Canvas(createBitmap)
    val paint = Paint(1)
    // The first draw copies the source alpha; the SRC_IN redraw multiplies it by itself, so alpha
    // 255 and 0 stay the same while 128 becomes about 64.
    canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint)
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint)
    return createBitmap
}

fun applyGestureTransform(
    matrix: Matrix,
    gestureTransform: GestureTransform,
    transformInfo: LayerTransformInfo,
    containerWidth: Int,
    containerHeight: Int
) {
    val f4 = containerWidth / 2.0f
    val f5 = containerHeight / 2.0f
    val f6 = gestureTransform.scale
    // These calls post onto whatever the caller's matrix already holds: gesture scale, then
    // rotation, both about the container center, then translation.
    matrix.postScale(f6, f6, f4, f5)
    // A single mirrored axis reverses the rotation direction
    val z2 = (transformInfo.scaleX < 0.0f) xor (transformInfo.scaleY < 0.0f)
    val f10 = gestureTransform.rotation
    val f7 = if (z2) -f10 else f10
    matrix.postRotate(f7, f4, f5)
    val f8 = transformInfo.scaleX
    val f9 = transformInfo.scaleY
    val f11 = transformInfo.rotation
    val matrix2 = Matrix()
    if (f11 != 0.0f) {
        matrix2.postRotate(-f11)
    }
    // Each translation axis is negated when the layer is mirrored on it, then rotated by minus the
    // layer rotation; with rotation 90, a move of (10, 0) becomes (0, -10).
    val fArr = floatArrayOf(
        if (f8 < 0.0f) -gestureTransform.translateX else gestureTransform.translateX,
        if (f9 < 0.0f) -gestureTransform.translateY else gestureTransform.translateY
    )
    matrix2.mapPoints(fArr)
    matrix.postTranslate(fArr[0], fArr[1])
}

fun tintBitmap(bitmap: Bitmap, str: String?): Bitmap {
    if (!UrlUtils.isValidColor(str)) {
        // Invalid colors return the same instance, so callers cannot assume they get a new bitmap.
        return bitmap
    }
    val paint = Paint()
    paint.colorFilter = PorterDuffColorFilter(Color.parseColor(str), PorterDuff.Mode.SRC_IN)
    val createBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    android.graphics.Canvas(createBitmap).drawBitmap(bitmap, 0.0f, 0.0f, paint)
    return createBitmap
}

fun drawTransformed(canvas: android.graphics.Canvas, bitmap: Bitmap, info: LayerTransformInfo) {
    // Both axes use the canvas-to-bitmap width ratio times imageWidth over aspectWidth, so the
    // bitmap keeps its aspect; a 500-wide bitmap on a 1000-wide canvas with scale 1 and equal
    // widths is doubled.
    val f5 = info.scaleX * (canvas.width.toFloat() / bitmap.width) * (info.imageWidth.toFloat() / info.aspectWidth)
    val f6 = info.scaleY * (canvas.width.toFloat() / bitmap.width) * (info.imageWidth.toFloat() / info.aspectWidth)
    val f7 = bitmap.width / 2.0f
    val f8 = bitmap.height / 2.0f
    val matrix = Matrix()
    matrix.postRotate(info.rotation, f7, f8)
    matrix.postScale(f5, f6, f7, f8)
    // Rotation and scale act about the bitmap center, and this step moves that center to the
    // centerX and centerY fractions of the canvas.
    matrix.postTranslate((canvas.width.toFloat() * info.centerX) - f7, (canvas.height.toFloat() * info.centerY) - f8)
    canvas.drawBitmap(bitmap, matrix, Paint(1))
}

fun roundedDiagonal(i: Int): Int {
    // Splits i into two near-equal legs and measures their hypotenuse; i = 5 gives legs 2 and 3
    // and sqrt(13), about 3.61, so the result is 4 when the configured threshold is at most 0.61
    // and 3 otherwise.
    val i2 = i / 2
    val i3 = i - i2
    val sqrt = sqrt((i2 * i2 + i3 * i3).toFloat())
    val i4 = sqrt.toInt()
    return if (sqrt - i4 >= RemoteConfigManager.currentConfig().formattedOutlineCrossRound) {
        Math.ceil(sqrt.toDouble()).toInt()
    } else {
        i4
    }
}

suspend fun loadUriBitmap(context: Context, uri: Uri?): Bitmap? = suspendCancellableCoroutine<Bitmap?> { continuation ->
    val imageRequestBuilder = ImageRequest.Builder(context)
    imageRequestBuilder.data(uri)
    imageRequestBuilder.networkCachePolicy(CachePolicy.ENABLED)
    imageRequestBuilder.diskCachePolicy(CachePolicy.ENABLED)
    // Off the memory cache: a layer view recycles the bitmap it is given once it is replaced or
    // taken off (LayerImageView.setImageBitmap), so a redone layer or the saved project must decode anew.
    imageRequestBuilder.memoryCachePolicy(CachePolicy.DISABLED)
    imageRequestBuilder.target(ContinuationTarget(continuation, continuation, 1))
    // Software bitmaps are requested so the results can be copied and drawn by the Canvas helpers
    // here.
    imageRequestBuilder.allowHardware(false)
    Coil.imageLoader(context).enqueue(imageRequestBuilder.build())
}

fun renderTextBitmap(textItem: TextItem, context: Context, i2: Int): Bitmap {
    val textView = TextView(context)
    textView.includeFontPadding = false
    LayerSnapHelper.applyTextItem(textView, textItem)
    val paint = textView.paint
    paint.textSize = textView.textSize
    paint.color = textView.currentTextColor
    paint.typeface = textView.typeface
    paint.letterSpacing = textView.letterSpacing
    // Only the two matched horizontal gravity values give normal or opposite alignment; any other
    // value centers the text.
    val alignment = when {
        (textView.gravity and 0x800007) == 8388611 -> Layout.Alignment.ALIGN_NORMAL
        (textView.gravity and 0x800007) == 8388613 -> Layout.Alignment.ALIGN_OPPOSITE
        else -> Layout.Alignment.ALIGN_CENTER
    }
    val build = StaticLayout.Builder.obtain(textItem.text, 0, textItem.text.length, paint, i2)
        .setAlignment(alignment)
        .setLineSpacing(0.0f, textItem.lineSpacing)
        .setIncludePad(false)
        .build()
    val createBitmap = Bitmap.createBitmap(build.width, build.height, Bitmap.Config.ARGB_8888)
    build.draw(android.graphics.Canvas(createBitmap))
    return createBitmap
}
