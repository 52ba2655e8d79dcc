package ixvelio.app.remove.melvovan.customview

import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.ColorPickerCallback

/** The layer menus' listener on their colour list (editormenu.ColorPickerBridge): a swatch, or the picker. */
interface ColorPickerListener : ColorPickerCallback {
    /** Opens the colour picker. */
    fun show()

    fun onColorPicked(color: String)

    override fun onColorSelected(selectedColor: String) = onColorPicked(selectedColor)

    override fun onPickerClick() = show()

    override fun onNoneClick() {}
}
