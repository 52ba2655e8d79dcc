/*
 * Creates a gallery helper by kind. Kind 0 gives the image picker controller, 1 gives the category
 * controller, and any other kind gives a launcher bound to the activity. The result is typed Any,
 * so callers cast it.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import ixvelio.app.remove.screen.picker.ImagePickerLauncher

internal class ControllerFactory(
    private val owner: GalleryFragment,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when(kind) {
        0 -> GalleryImagePickerController(owner)
        1 -> GalleryCategoryController(owner)
        else -> ImagePickerLauncher(owner.requireActivity())
    }
}
