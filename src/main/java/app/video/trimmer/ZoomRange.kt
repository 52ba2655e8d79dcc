/*
 * Holds an int value clamped to a range and loads one or two bitmaps whose callbacks receive this
 * object. fraction, setFraction and updateRange convert between the value and its relative
 * position in the range.
 */
package app.video.trimmer

import android.content.Context
import android.graphics.Bitmap
import android.util.Range
import app.tasks2.UrlUtils
import shapes.Padding
import preview.SelectedImage
import util.rangeSpan

/**
 * A value kept within [range], with bitmaps loaded for [key] and, if set, [secondaryKey].
 */
class ZoomRange(
    val key: Int,
    val secondaryKey: Int?,
) {
    var previewBitmap: Bitmap? = null
    var originalBitmap: Bitmap? = null
    /**
     * The setter is renamed on the JVM so it does not clash with setValue(Int); assigning value
     * directly skips clamping.
     */
    @set:JvmName("assignValue") var value: Int = 0
    var range: Range<Int> = Range(0, 0)

    fun loadImages(
        context: Context,
        imageView: SelectedImage,
        padding: Padding
    ) {
        UrlUtils.loadBitmap(context, key, padding, imageView, ZoomBitmapCallback(this, 0))
        secondaryKey?.let {
            UrlUtils.loadBitmap(context, it, padding, imageView, ZoomBitmapCallback(this, 1))
        }
    }


    val fraction: Float get() = (value - range.lower).toFloat() / rangeSpan(range).toFloat()

    fun setValue(value: Int) = setClampedValue(value)

    fun setClampedValue(value: Int) {
        this.value = range.clamp(value)
    }

    fun setFraction(fraction: Float) {
        setClampedValue(
            (rangeSpan(range).toFloat() * fraction + range.lower.toFloat()).toInt()
        )
    }

    /** Replaces the range, keeping the value at the same relative position. */
    fun updateRange(until: Range<Int>) {
        // If rangeSpan is upper minus lower, value 50 in 0..100 moved to 200..400 gives 300.
        val scaled = (value - range.lower).toFloat() / rangeSpan(range).toFloat() * rangeSpan(until).toFloat()
        val d = until.lower.toFloat() + scaled
        range = until
        setClampedValue(d.toInt())
    }
}
