/*
 * Epoxy controller for the background-color swatches. Setting any of its three properties requests
 * a model rebuild, and a swatch click stores that color as selectedItem before invoking callbacks.
 */
package ixvelio.app.remove.screen.profilephoto

import com.airbnb.epoxy.EpoxyController
import views.profilePhotoColorView

class ProfilePhotoColorEpoxyController : EpoxyController() {

    var selectedItem: String? by ColorRebuildObserver<String?>(this, 0, null)

    var callbacks: ((String) -> Unit)? by ColorRebuildObserver<((String) -> Unit)?>(this, 1, null)

    var colors: List<String> by ColorRebuildObserver<List<String>>(this, 2, emptyList())

    private fun colorViews() {
        if (colors.isNotEmpty()) {
            colors.forEach {
                profilePhotoColorView {
                    // Each color string also serves as the model id, so entries in colors should
                    // be distinct.
                    id(it)
                    selected(it == selectedItem)
                    color(it)
                    swatchSize(40f)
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
