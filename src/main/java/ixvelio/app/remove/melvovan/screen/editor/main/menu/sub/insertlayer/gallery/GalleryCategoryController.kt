/*
 * Lists one chip per album. albums and selectedItem are delegated to RebuildOnChangeProperty,
 * which receives this controller, and each chip passes its own album to the listener when tapped.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.gallery

import android.view.View
import app.dialog.binding.Album
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.screen.picker.AlbumListener

/** The gallery page's album chips; a tapped chip is reported to the listener. */
internal class GalleryCategoryController(private val listener: AlbumListener) : EpoxyController() {
    var albums: List<Album> by RebuildOnChangeProperty(this, emptyList())
    var selectedItem: Album? by RebuildOnChangeProperty(this, null)

    override fun buildModels() {
        albums.forEach { album ->
            GalleryCategoryItemViewModel().apply {
                // The album id becomes the model id, so each id must be unique within the list.
                id(album.id)
                title = album.name
                setFlags.set(0)
                // Only the album equal to selectedItem is marked, and a null selection marks none.
                itemSelected = album == selectedItem
                // Each listener captures its own album, so a tap reports that chip's album even
                // after the list changes.
                clickListener = View.OnClickListener { listener.onAlbumSelected(album) }
            }.addTo(this)
        }
    }
}
