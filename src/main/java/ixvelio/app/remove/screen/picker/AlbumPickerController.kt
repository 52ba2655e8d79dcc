/*
 * Builds one Epoxy row per album in `albums`, rebuilding whenever the list is reassigned, and
 * passes a tapped row's album to `listener` if one is set.
 */
package ixvelio.app.remove.screen.picker

import com.airbnb.epoxy.EpoxyController
import app.dialog.binding.Album
import app.ui.models.AlbumEpoxyModel
import kotlin.properties.Delegates

class AlbumPickerController : EpoxyController() {
	var listener: AlbumListener? = null

	var albums: List<Album> by Delegates.observable(emptyList()) { _, _, _ ->
		requestModelBuild()
	}

	override fun buildModels() {
		albums.forEach {
			AlbumEpoxyModel()
				.id(it.id)
				.album(it)
				.clickListener { model, _, _, _ ->
					listener?.onAlbumSelected(model.album())
				}
				.addTo(this)
		}
	}
}
