package app.tasks2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import preview.SelectedImage
import shapes.Padding

/**
 * String checks on template paths.
 */
object UrlUtils {
    /** Opens the terms of service in the browser (signin.ContextLambda: the sign-in screen's terms link); without a browser nothing opens. */
    @JvmStatic
    fun open(context: Context) {
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(context.getString(ixvelio.app.remove.R.string.terms_of_service_url)))
        runCatching { context.startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }

    /** True for an http or https address. */
    fun isUrl(path: String?): Boolean =
        path != null && (path.startsWith("http://", ignoreCase = true) || path.startsWith("https://", ignoreCase = true))

    /** True for a non-empty path naming an existing file (MelvoVanImageRepository.uploadImage). */
    fun isValidPath(path: String?): Boolean = !path.isNullOrEmpty() && java.io.File(path).exists()

    /** True for a colour string android.graphics.Color can parse, e.g. "#FF0000" (layer tints). */
    fun isValidColor(color: String?): Boolean =
        !color.isNullOrEmpty() && runCatching { android.graphics.Color.parseColor(color) }.isSuccess

    /**
     * Draws the drawable [res] into a bitmap [size] wide (its height follows the drawable's shape)
     * on the size's frame colour, inset by [padding], and hands it to [onLoaded] (ZoomRange's thumbs).
     */
    fun loadBitmap(context: Context, res: Int, padding: Padding, size: SelectedImage, onLoaded: (Bitmap) -> Unit) {
        val drawable = ContextCompat.getDrawable(context, res) ?: return
        val height = maxOf(1, size.width * maxOf(1, drawable.intrinsicHeight) / maxOf(1, drawable.intrinsicWidth))
        val bitmap = Bitmap.createBitmap(maxOf(1, size.width), height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(size.color)
        drawable.setBounds(padding.left.toInt(), padding.top.toInt(), bitmap.width - padding.right.toInt(), height - padding.bottom.toInt())
        drawable.draw(canvas)
        onLoaded(bitmap)
    }
}

/** True when the string has at least one character. */
fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
