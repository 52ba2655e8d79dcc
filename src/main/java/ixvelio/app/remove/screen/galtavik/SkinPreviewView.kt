package ixvelio.app.remove.screen.galtavik

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import galtavik.state.FilterGroup

/** The AI skin preview: the photo with the filter group applied, drawn again on requestRender. */
class SkinPreviewView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private var source: Bitmap? = null
    private var filter: FilterGroup? = null

    fun setSource(bitmap: Bitmap) {
        source = bitmap
        requestRender()
    }

    fun setFilter(filter: FilterGroup) {
        this.filter = filter
        requestRender()
    }

    fun requestRender() {
        val bitmap = source ?: return
        setImageBitmap(filter?.apply(bitmap) ?: bitmap)
    }
}
