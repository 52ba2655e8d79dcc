/*
 * Handles clicks in the outline submenu, where actionIndex chooses between resetting to the
 * layer's own outline, toggling the outline on or off, and applying a tapped color.
 */
package editor.menu.callbacks

import android.graphics.Color
import androidx.appcompat.widget.SwitchCompat
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.copy
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline

class OutlineClickListener(
    val outlineView: EditorSubMenuOutlineView,
    val actionIndex: Int
) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        when (actionIndex) {
            0 -> {
                val outline = outlineView.inputItem.outline
                outlineView.showOutline(outline)
                outlineView.updateOutline(outline)
            }

            1 -> {
                val binding = outlineView.binding
                // When the switch is off, the copy and defaultOutline keep width and color, and
                // only the id changes to None's.
                if ((binding.viewTop.switchEnable as SwitchCompat).isChecked) {
                    outlineView.applySliderValues()
                } else {
                    val outline = outlineView.currentOutline
                    outlineView.defaultOutline = outline
                    outlineView.updateOutline(
                        outline.copy(
                            id = LayerOutline.None.id
                        )
                    )
                }
            }

            else -> {
                // The argument must be a hex string without its '#'. Because as binds tighter than
                // +, "FF0000" becomes "#FF0000", and null or a non-String throws.
                val color0x = "#" + view as String
                outlineView.colorEpoxyController.apply {
                    selectedItem = color0x
                }
                outlineView.updateOutline(
                    outlineView.currentOutline.copy(color = Color.parseColor(color0x))
                )
            }
        }
    }
}
