/*
 * Opens the color picker dialog for the outline or shadow submenu and applies a chosen color to
 * that submenu's current value. actionIndex 0 treats layoutHost as the outline view, and any other
 * value treats it as the shadow view; a host of the wrong type throws on the cast. show()
 * registers the dialog's result under the "color_picker" key before showing it. The result goes to
 * OutlineClickListener index 2 or ShadowClickListener index 6, and both reach their color branch.
 * onColorPicked applies a full hex string directly.
 */
package editor.menu.callbacks

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import colorpicker.ColorPickerDialog
import colorpicker.FragmentResultDispatcher
import outlines.isNone
import shadows.isNone
import ixvelio.app.remove.melvovan.customview.ColorPickerListener
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.copy

class ColorPickerHandler(
    val layoutHost: ConstraintLayout,
    val actionIndex: Int
) : ColorPickerListener {

    override fun show() {
        when (actionIndex) {
            0 -> {
                val view = layoutHost as EditorSubMenuOutlineView
                // No dialog opens while the outline is none, and a context that is not an
                // AppCompatActivity ends the call without showing anything.
                if (!view.currentOutline.isNone()) {
                    val activity = view.context as? AppCompatActivity ?: return
                    val fragmentManager = activity.supportFragmentManager
                    // Registering before show() means the listener exists when the dialog posts
                    // its result. A new registration under the same key replaces the previous one,
                    // and the activity's lifecycle scopes it.
                    fragmentManager.setFragmentResultListener(
                        "color_picker",
                        activity,
                        FragmentResultDispatcher(0, OutlineClickListener(view, 2))
                    )
                    ColorPickerDialog().show(fragmentManager, null)
                }
            }

            else -> {
                val view = layoutHost as EditorSubMenuShadowView
                if (!view.currentShadow.isNone()) {
                    val activity = view.context as? AppCompatActivity ?: return
                    val fragmentManager = activity.supportFragmentManager
                    fragmentManager.setFragmentResultListener(
                        "color_picker",
                        activity,
                        FragmentResultDispatcher(0, ShadowClickListener(view, 6))
                    )
                    ColorPickerDialog().show(fragmentManager, null)
                }
            }
        }
    }

    override fun onColorPicked(colorHex: String) {
        when (actionIndex) {
            0 -> {
                val view = layoutHost as EditorSubMenuOutlineView
                if (view.currentOutline.isNone()) {
                    view.applySliderValues()
                } else {
                    // Unlike the dispatcher path, colorHex must already carry its '#':
                    // Color.parseColor("#FF0000") gives 0xFFFF0000, and a malformed string throws.
                    view.updateOutline(
                        view.currentOutline.copy(color = Color.parseColor(colorHex))
                    )
                }
            }

            else -> {
                val view = layoutHost as EditorSubMenuShadowView
                if (view.currentShadow.isNone()) {
                    view.applySliderValues()
                } else {
                    view.notifyShadowChanged(
                        view.currentShadow.copy(color = Color.parseColor(colorHex))
                    )
                }
            }
        }
    }
}
