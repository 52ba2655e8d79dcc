package galtavik.state

import android.graphics.Bitmap

/** Skin filters applied one after the other, in list order. */
class FilterGroup(val filters: List<SkinFilter>) {
    fun apply(input: Bitmap): Bitmap = filters.fold(input) { bitmap, filter -> filter.apply(bitmap) }
}
