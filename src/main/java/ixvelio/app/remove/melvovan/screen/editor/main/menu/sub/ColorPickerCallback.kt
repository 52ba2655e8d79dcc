package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub

import ixvelio.app.remove.melvovan.customview.ColorCallbacks

/** The shadow and outline sub-menus' listener on their colour list: a swatch, or none. */
interface ColorPickerCallback : ColorCallbacks {
    override fun onNoneClick()
}
