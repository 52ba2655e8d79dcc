/*
 * Epoxy controller for the print-size choices. Setting any of its three properties requests a
 * model rebuild, and a click stores the size as selectedItem before invoking callbacks.
 */
package ixvelio.app.remove.screen.profilephoto

import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.data.ProfilePhotoConfig.ProfilePhotoRatio

class ProfilePhotoRatioEpoxyController : EpoxyController() {

    var selectedItem: ProfilePhotoRatio? by RatioRebuildObserver<ProfilePhotoRatio?>(this, 0, null)

    var callbacks: ((ProfilePhotoRatio) -> Unit)? by RatioRebuildObserver<((ProfilePhotoRatio) -> Unit)?>(this, 1, null)

    var items: List<ProfilePhotoRatio> by RatioRebuildObserver<List<ProfilePhotoRatio>>(this, 2, emptyList())

    private fun colorViews() {
        if (items.isNotEmpty()) {
            items.forEach {
                profilePhotoRatioViewModel {
                    id(it.toString())
                    // The selection is compared with equals, so the size that ProfilePhotoCallback
                    // derives from the photo is highlighted only if it equals a listed item.
                    itemSelected(it.equals(selectedItem))
                    item(it)
                    clickListener { _, _, _, _ ->
                        selectedItem = it
                        callbacks?.invoke(it)
                    }
                }
            }
        }
    }

    override fun buildModels() {
        colorViews()
    }
}
