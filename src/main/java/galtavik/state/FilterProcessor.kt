package galtavik.state

import android.content.Context
import android.graphics.Bitmap

/** Applies a filter group to a whole bitmap, for saving. */
class FilterProcessor(private val context: Context) {
    private var filter: FilterGroup? = null

    fun setFilter(filter: FilterGroup) {
        this.filter = filter
    }

    /** The filtered bitmap; with recycle, the input is recycled once a new bitmap is made. */
    fun process(bitmap: Bitmap, recycle: Boolean): Bitmap? {
        val result = filter?.apply(bitmap) ?: return bitmap
        if (recycle && result !== bitmap) bitmap.recycle()
        return result
    }

    fun release() {
        filter = null
    }
}
