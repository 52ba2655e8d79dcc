/*
 * Epoxy model for one album row. Binding writes the album's name and count as text, attaches the
 * click listener to the container, and loads the cover with Coil, using a crossfade and a
 * placeholder. equals and hashCode compare the album and only whether a listener is present, so
 * Epoxy's diffing rebinds a row only when those differ. Validation hooks check that the model is
 * not changed between being added to a controller and being bound.
 */
package app.remove.epoxy

import app.dialog.binding.Album
import coil.load
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyViewHolder
import ixvelio.app.remove.R
import app.ui.models.AlbumHolder
import android.view.ViewParent

class AlbumEpoxyModel : EpoxyModelWithHolder<AlbumHolder>(), GeneratedModel<AlbumHolder> {
    /**
     * This must be assigned before binding, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var album: Album

    @JvmField
    var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

    override fun getDefaultLayout(): Int {
        return R.layout.view_album_layout
    }

    override fun bind(holder: AlbumHolder) {
        bindAlbum(holder as AlbumHolder)
    }

    override fun unbind(`object`: AlbumHolder) {
        // Nothing to unbind.
    }

    override fun id(id: Long): EpoxyModel<AlbumHolder> {
        super.id(id)
        return this
    }

    override fun createNewHolder(parent: ViewParent): AlbumHolder {
        return AlbumHolder()
    }

    fun bindAlbum(holder: AlbumHolder) {
        holder.title.text = album.name
        holder.count.text = album.count.toString()
        // A null listener removes any listener left on a recycled container.
        holder.container.setOnClickListener(clickListener)
        holder.cover.load(album.coverUri) {
            crossfade(true)
            placeholder(R.drawable.ic_image_place_holder)
        }
    }

    /**
     * This does the same work as bind but takes an untyped argument, so anything that is not an
     * AlbumHolder throws ClassCastException.
     */
    fun e(`object`: Any?) {
        bindAlbum(`object` as AlbumHolder)
    }

    override fun toString(): String {
        return ("AlbumEpoxyModel_{" + "album=" + (if (this::album.isInitialized) album else null)
                + ", listener=" + clickListener
                + "}"
                + super.toString())
    }

    override fun equals(o: Any?): Boolean {
        if (o === this) {
            return true
        }
        if (o !is AlbumEpoxyModel) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val that = o
        // Two models that both leave album unset count as equal. If only one has it set, they are
        // unequal. If both are set, the albums are compared with equals.
        if ((if (this::album.isInitialized) !that::album.isInitialized || album != that.album else that::album.isInitialized)) {
            return false
        }
        // Only the listener's presence is compared, so replacing one non-null listener with
        // another does not trigger a rebind.
        return ((clickListener == null) == (that.clickListener == null))
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // 28629151 == 31^5
        result = 28629151 * result + (if (this::album.isInitialized) album.hashCode() else 0)
        // The listener adds 0 or 1 to the hash, which matches equals comparing nullness only.
        result = 31 * result + (if ((clickListener == null)) 0 else 1)
        return result
    }

    override fun handlePostBind(`object`: AlbumHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, `object`: AlbumHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // The model is registered, then checked for later changes while debug validation is
        // active.
        addWithDebugValidation(controller)
    }
}
