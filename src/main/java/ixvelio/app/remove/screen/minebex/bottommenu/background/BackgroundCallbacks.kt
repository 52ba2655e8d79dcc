package ixvelio.app.remove.screen.minebex.bottommenu.background

import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape

/** What the background menu reports: a colour or an image picked as the collage's backdrop. */
interface BackgroundCallbacks {
    fun onColorBgSelected(color: String)

    fun onImageBgSelected(image: ImageGraphicShape)
}

/** The image list's clicks, handed on to the menu's callbacks as they are at the click. */
class BackgroundImageCallbacks(private val menu: BackgroundMenuView) : ImageBgEpoxyController.Callbacks {
    override fun onImageClicked(item: ImageGraphicShape) {
        menu.callbacks?.onImageBgSelected(item)
    }
}
