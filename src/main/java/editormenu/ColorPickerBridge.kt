/*
 * Connects a layer menu's color action to ColorPickerDialog. show registers a "color_picker"
 * fragment result listener on the hosting activity and then opens the dialog, while onColorPicked
 * sends the string straight to the callback.
 */
package editormenu

import androidx.appcompat.app.AppCompatActivity
import colorpicker.ColorPickerDialog
import colorpicker.FragmentResultDispatcher
import ixvelio.app.remove.melvovan.customview.ColorPickerListener

class ColorPickerBridge(
    private val callback: (Any?) -> Any?,
    private val view: BaseLayerMenuView,
) : ColorPickerListener {
    override fun show() {
        val context = view.context
        // If the view's context is not an AppCompatActivity, show does nothing.
        val appCompatActivity = context as? AppCompatActivity
        if (appCompatActivity != null) {
            val fm = appCompatActivity.supportFragmentManager
            // On the result path, case 0 adds a leading '#' to the color; onColorPicked forwards
            // its string unchanged.
            val adapterPosition = ActionDispatcher(0, this.callback)
            fm.setFragmentResultListener("color_picker", appCompatActivity, FragmentResultDispatcher(0, adapterPosition))
            ColorPickerDialog().show(fm, null)
        }
    }

    override fun onColorPicked(color: String) {
        this.callback.invoke(color)
    }
}
