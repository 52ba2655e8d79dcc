/*
 * Renders the album list from the albums property and rebuilds it each time that property is
 * assigned. A tap on an album collapses the list and writes that album into the view model's
 * uiState as selectedAlbum. The activity's state observer then reloads the video grid for the new
 * album.
 */
package ixvelio.app.remove.screen.video.picker

import android.view.View
import com.airbnb.epoxy.EpoxyController
import kotlinx.coroutines.flow.update
import app.dialog.binding.Album
import app.ui.models.AlbumEpoxyModel
import app.ui.models.AlbumHolder
import kotlin.properties.Delegates

class AlbumPickerController : EpoxyController() {

    /**
     * Every assignment triggers a rebuild, even one that sets an equal list.
     */
    var albums: List<Album> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }
    var listener: PickerListener? = null

    override fun buildModels() {
        albums.forEach { album ->
            AlbumEpoxyModel().apply {
                // The album id is the Epoxy model id, so ids should be distinct across albums for
                // diffing to match rows correctly.
                id(album.id)
                album(album)
                clickListener { model, holder, view, position ->
                    onAlbumClicked(this@AlbumPickerController, model, holder, view, position)
                }
            }.addTo(this)
        }
    }

    companion object {

        private fun onAlbumClicked(
            controller: AlbumPickerController,
            model: AlbumEpoxyModel,
            holder: AlbumHolder,
            view: View,
            position: Int
        ) {
            // With no listener set, a tap does nothing; a listener that is not a
            // VideoPickerActivity makes the cast throw.
            controller.listener?.let { listener ->
                val album = model.album()
                // The listener is the picker activity: collapse the album list and select the album.
                val activity = listener as VideoPickerActivity
                activity.setAlbumExpanded(false)
                // update replaces the state atomically, keeping every other field of the copied
                // state.
                activity.viewModel.uiState.update { it.copy(selectedAlbum = album) }
            }
        }
    }
}
