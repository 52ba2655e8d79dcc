/*
 * A Coil request callback for HomeTemplateItemView.render. It hides the card's progress indicator
 * when loading ends, and on failure it also shows a placeholder image.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import androidx.core.view.isVisible
import coil.request.ImageRequest
import ixvelio.app.remove.R

// index 0 handles a failed load, any other index a successful one
class ThumbnailLoadListener(
    val itemView: HomeTemplateItemView,
    val index: Int
) : (ImageRequest, Any) -> Unit {

    /**
     * The result argument is ignored. Only index picks the branch, so one class serves as both the
     * onError and the onSuccess callback.
     */
    override fun invoke(request: ImageRequest, result: Any) {
        when (index) {
            0 -> {
                val itemView = itemView
                itemView.binding.viewThumbnail.setImageResource(R.drawable.ic_image_place_holder)
                itemView.binding.progress.isVisible = false
            }
            else -> {
                itemView.binding.progress.isVisible = false
            }
        }
    }
}
