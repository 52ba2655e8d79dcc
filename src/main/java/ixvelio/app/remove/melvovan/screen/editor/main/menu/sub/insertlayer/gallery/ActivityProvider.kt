/*
 * Supplies a ViewModelStoreOwner for the gallery fragment. Kind 0 gives the hosting activity,
 * which gives activity-scoped view models; any other kind gives the fragment itself.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import androidx.lifecycle.ViewModelStoreOwner

internal class ActivityProvider(
    private val fragment: GalleryFragment,
    private val kind: Int,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = when(kind) {
        0 -> fragment.requireActivity()
        else -> fragment
    }
}
