/*
 * Binds an Album to a list row through Epoxy. A controller adds the model, Epoxy creates an
 * AlbumHolder, and bind fills in the title, the count, the click listener and a cover loaded by
 * Coil. Each setter calls onMutation first, so the checks in handlePreBind and handlePostBind can
 * report a model that changed after addTo. equals and hashCode decide whether Epoxy sees the row
 * as changed: they compare the album, but for the listener they only check whether one is set.
 */
package app.ui.models

import app.dialog.binding.Album
import android.view.View
import android.view.ViewParent
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.EpoxyHolder
import coil.Coil
import ixvelio.app.remove.R
import coil.request.ImageRequest

class AlbumEpoxyModel : EpoxyModelWithHolder<AlbumHolder>(), GeneratedModel<AlbumHolder> {

    /**
     * Must be set through album(...) before binding, because bindAlbum reads it directly and
     * throws while it is unset.
     */
    lateinit var album: Album
    var clickListener: View.OnClickListener? = null

    // Album value without the lateinit check, for equality and printing.
    private val albumOrNull: Album?
        get() = try { album } catch (e: UninitializedPropertyAccessException) { null }

    override fun handlePostBind(`object`: AlbumHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, `object`: AlbumHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(holder: EpoxyController) {
        super.addTo(holder)
        addWithDebugValidation(holder)
    }

    override fun bind(`object`: AlbumHolder) {
        bindAlbum(`object` as AlbumHolder)
    }

    /**
     * Two models with equal albums and different listener lambdas are equal, so a rebuilt listener
     * alone never marks the row as changed.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is AlbumEpoxyModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (this.albumOrNull != other.albumOrNull) {
            return false
        }
        return if (this.clickListener == null) other.clickListener == null else other.clickListener != null
    }

    /**
     * Matches equals: the listener adds only 0 (none) or 1 (any), and an unset album adds 0.
     */
    override fun hashCode(): Int {
        return (((super.hashCode() * 28629151) + (this.albumOrNull?.hashCode() ?: 0))
                * 31) + (if (this.clickListener == null) 0 else 1)
    }

    override fun getDefaultLayout(): Int {
        return R.layout.view_album_layout
    }

    override fun id(id: Long): EpoxyModel<AlbumHolder> {
        super.id(id)
        return this
    }

    override fun unbind(`object`: AlbumHolder) {}

    override fun toString(): String {
        return "AlbumEpoxyModel_{album=${this.albumOrNull}, listener=${this.clickListener}}${super.toString()}"
    }

    fun bindHolder(holder: EpoxyHolder) {
        bindAlbum(holder as AlbumHolder)
    }

    override fun createNewHolder(parent: ViewParent): AlbumHolder {
        return AlbumHolder()
    }

    /**
     * enqueue returns at once; the placeholder shows until Coil delivers the coverUri image with a
     * crossfade.
     */
    private fun bindAlbum(holder: AlbumHolder) {
        holder.title.text = album.name
        holder.count.text = album.count.toString()
        holder.container.setOnClickListener(this.clickListener)
        val cover = holder.cover
        val coverData = album.coverUri
        val imageLoader = Coil.imageLoader(cover.context)
        val request = ImageRequest.Builder(cover.context)
        request.data(coverData)
        request.target(cover)
        request.crossfade(true)
        request.placeholder(R.drawable.ic_image_place_holder)
        imageLoader.enqueue(request.build())
    }

    override fun id(id: CharSequence?): AlbumEpoxyModel {
        super.id(id)
        return this
    }

    /**
     * onMutation runs before the assignment, so a change made after the model was added gets
     * caught.
     */
    fun album(album: Album): AlbumEpoxyModel {
        onMutation()
        this.album = album
        return this
    }

    fun album(): Album = album

    /**
     * The wrapper hands the model to the callback on click; any listener counts the same in
     * equals.
     */
    fun clickListener(listener: OnModelClickListener<AlbumEpoxyModel, AlbumHolder>): AlbumEpoxyModel {
        onMutation()
        clickListener = WrappedEpoxyModelClickListener(listener)
        return this
    }
}
