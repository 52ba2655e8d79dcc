/*
 * Image layer view that loads its item's picture in viewScope, preferring the auto-light URI when
 * that mode is on and the URI exists. Sample images are darkened; other images are tinted with a
 * valid color, and the result goes to setWrapperBitmap. It shows the tap-to-replace hint only for
 * an unselected sample.
 */
package editor.menu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import app.melvovan.layer.LayerWrapperView
import editormenu.EditorMenuItem
import scopes.viewScope
import app.tasks2.UrlUtils
import kotlinx.coroutines.launch
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem

class ImageLayerView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : LayerWrapperView(context, attrs, defStyleAttr) {

    override fun bindItem(item: EditorMenuItem) {
        val editorMenuImageItem = item as EditorMenuImageItem
        viewScope.launch {
            val bitmap = loadUriBitmap(
                context,
                if (editorMenuImageItem.isAutoLightOn && editorMenuImageItem.autoLightUri != null)
                    editorMenuImageItem.autoLightUri
                else
                    editorMenuImageItem.uri
            )
            // A failed or empty load leaves the current wrapper bitmap unchanged.
            if (bitmap != null) {
                val bitmap2 = if (editorMenuImageItem.isSample) {
                    darkenBitmap(bitmap)
                } else {
                    // The tint color is read from this view's bound menuItem, not from the item
                    // passed in.
                    if (UrlUtils.isValidColor((this@ImageLayerView.menuItem as EditorMenuImageItem?)?.color)) {
                        tintBitmap(bitmap, (this@ImageLayerView.menuItem as EditorMenuImageItem?)?.color!!)
                    } else bitmap
                }
                setWrapperBitmap(bitmap2)
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val tapToReplace = binding.tapToReplace
        tapToReplace.visibility = if (selected || !sample) View.GONE else View.VISIBLE
    }

    companion object {
        // Shifts the RGB channels down by 120 to dim sample images
        fun darkenBitmap(bitmap: Bitmap): Bitmap {
            // The alpha row is identity, so transparency is kept; channels clamp at zero, so a
            // value of 200 becomes 80 and a value of 100 becomes 0.
            val colorMatrix = ColorMatrix(
                floatArrayOf(
                    1.0f, 0.0f, 0.0f, 0.0f, -120.0f,
                    0.0f, 1.0f, 0.0f, 0.0f, -120.0f,
                    0.0f, 0.0f, 1.0f, 0.0f, -120.0f,
                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f
                )
            )
            // Falls back to ARGB_8888 when the source config is null.
            val createBitmap = Bitmap.createBitmap(
                bitmap.width,
                bitmap.height,
                bitmap.config ?: Bitmap.Config.ARGB_8888
            )
            Canvas(createBitmap).drawBitmap(bitmap, 0.0f, 0.0f, Paint().apply {
                colorFilter = ColorMatrixColorFilter(colorMatrix)
            })
            return createBitmap
        }
    }
}
