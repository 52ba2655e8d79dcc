package ixvelio.app.remove.screen.editor.addtext

import ixvelio.app.remove.screen.editor.addtext.input.TextColorEpoxyController

/** A colour row's callbacks that only pass on the picked colour (the collage background menu's). */
class ColorCallbacks(private val onColor: (String) -> Unit) : TextColorEpoxyController.Callbacks {
    override fun onColorSelected(color: String) = onColor(color)

    override fun onNoneColorSelected() {}

    override fun onColorPickerClick() {}
}
