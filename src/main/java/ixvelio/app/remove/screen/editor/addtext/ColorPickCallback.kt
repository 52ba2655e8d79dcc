package ixvelio.app.remove.screen.editor.addtext

import colorpicker.ColorPickerDialog
import colorpicker.ColorPickerResultAdapter
import ixvelio.app.remove.screen.editor.addtext.input.TextColorEpoxyController

/**
 * The stroke (kind 1) or shadow (kind 0) colour row of the text input screen: a swatch or the
 * picker's colour sets that colour, the none item clears it.
 */
class ColorPickCallback(
    private val activity: EditorTextInputActivity,
    private val kind: Int,
) : TextColorEpoxyController.Callbacks {
    override fun onColorSelected(color: String) = setColor(color)

    override fun onNoneColorSelected() = setColor(null)

    override fun onColorPickerClick() {
        val manager = activity.supportFragmentManager
        manager.setFragmentResultListener("color_picker", activity, ColorPickerResultAdapter { setColor(it) })
        ColorPickerDialog().show(manager, null)
    }

    private fun setColor(color: String?) {
        if (kind == 1) activity.viewModel.setStrokeColor(color) else activity.viewModel.setShadowColor(color)
    }
}
