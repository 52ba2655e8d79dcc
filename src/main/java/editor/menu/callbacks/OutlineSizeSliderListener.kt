/*
 * Applies outline slider moves: axis 0 sets the width and any other axis sets the blur, both
 * truncated to Int, so 12.8 becomes 12.
 */
package editor.menu.callbacks

import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider
import outlines.isNone
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView

class OutlineSizeSliderListener(
    val outlineView: EditorSubMenuOutlineView,
    val axis: Int
) : BaseOnChangeListener<Slider> {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        when (axis) {
            0 -> {
                // Only user drags act, so values set from code do not write back. While the
                // outline is none, the move goes to applySliderValues instead of a copy.
                if (fromUser) {
                    if (outlineView.currentOutline.isNone()) {
                        outlineView.applySliderValues()
                    } else {
                        outlineView.updateOutline(outlineView.currentOutline.copy(width = value.toInt()))
                    }
                }
            }

            else -> {
                if (fromUser) {
                    if (outlineView.currentOutline.isNone()) {
                        outlineView.applySliderValues()
                    } else {
                        outlineView.updateOutline(outlineView.currentOutline.copy(blur = value.toInt()))
                    }
                }
            }
        }
    }
}
