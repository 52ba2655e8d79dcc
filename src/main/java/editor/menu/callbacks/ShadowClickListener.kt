/*
 * Handles clicks in the shadow submenu. Indexes 0 to 3 apply fixed direction presets, 4 resets to
 * the layer's own shadow, and 5 toggles the shadow on or off. Every other index, including the 6
 * used by the color picker, applies a tapped color.
 */
package editor.menu.callbacks

import android.graphics.Color
import androidx.appcompat.widget.SwitchCompat
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.copy
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow

class ShadowClickListener(
    val shadowView: EditorSubMenuShadowView,
    val actionIndex: Int
) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        when (actionIndex) {
            0 -> {
                // Presets go through updateShadow, while the toggle and color branches below call
                // notifyShadowChanged.
                shadowView.updateShadow(LayerShadow.Below)
            }

            1 -> {
                shadowView.updateShadow(LayerShadow.Right)
            }

            2 -> {
                shadowView.updateShadow(LayerShadow.BelowRight)
            }

            3 -> {
                shadowView.updateShadow(LayerShadow.BelowLeft)
            }

            4 -> {
                shadowView.updateShadow(shadowView.inputItem.shadow)
            }

            5 -> {
                val binding = shadowView.binding
                // When the switch is off, the current shadow is saved in defaultShadow, and the
                // copy keeps its fields while only the id is replaced with None's.
                if ((binding.viewTop.switchEnable as SwitchCompat).isChecked) {
                    shadowView.applySliderValues()
                } else {
                    val newShadow = shadowView.currentShadow
                    shadowView.defaultShadow = newShadow
                    shadowView.notifyShadowChanged(
                        newShadow.copy(
                            id = LayerShadow.None.id
                        ),
                    )
                }
            }

            else -> {
                // Expects a hex string without '#', so "000000" becomes "#000000", and the same
                // prefixed string marks the selected swatch.
                val color0x = "#" + view as String

                shadowView.colorEpoxyController.apply {
                    selectedItem = color0x
                }

                shadowView.notifyShadowChanged(
                    shadowView.currentShadow.copy(color = Color.parseColor(color0x)),
                )
            }
        }
    }
}
