package app.ui.models

import app.dialog.binding.Album
import com.airbnb.epoxy.c1_2
import com.airbnb.epoxy.d0_2
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.l0_2
import com.airbnb.epoxy.v_2
import com.airbnb.epoxy.z_2
import com.unity3d.services.core.device.reader.builder.dIxU.wGvBCxGTeAetE
import l9.a_2
import ixvelio.app.remove.R
import w9.i_2

/**
 * Item model for one album row. Its equality and hash decide whether the list rebinds the row.
 */
internal class AlbumEpoxyModel : e0_2<AlbumHolder>(), l0_2 {

    lateinit var album: Album
    var clickListener: c1_2? = null

    // Album value without the lateinit check, for equality and printing.
    private val albumOrNull: Album?
        get() = if (::album.isInitialized) album else null

    override fun a(position: Int, `object`: Any) {
        u(position, wGvBCxGTeAetE.WILmdjOgMQLXHe)
    }

    override fun b(position: Int, `object`: Any) {
        u(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun c(holder: v_2) {
        holder.addInternal(this)
        d(holder)
    }

    override fun e(`object`: Any) {
        bindAlbum(`object` as AlbumHolder)
    }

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
        // Two models whose albums are both unset compare equal here.
        if (this.albumOrNull != other.albumOrNull) {
            return false
        }
        // Only the presence of a listener is compared, not its identity, so swapping one listener
        // for another does not count as a change.
        return if (this.clickListener == null) other.clickListener == null else other.clickListener != null
    }

    override fun hashCode(): Int {
        // Folds in the same fields as equals, and the listener only as 0 or 1, so equal models
        // hash equally.
        return (((super.hashCode() * 28629151) + (this.albumOrNull?.hashCode() ?: 0))
                * 31) + (if (this.clickListener == null) 0 else 1)
    }

    override fun i(): Int {
        return R.layout.view_album_layout
    }

    override fun l(id: Long): d0_2 {
        super.l(id)
        return this
    }

    override fun t(`object`: Any) {}

    override fun toString(): String {
        return "AlbumEpoxyModel_{album=${this.albumOrNull}, listener=${this.clickListener}}${super.toString()}"
    }

    override fun v(holder: z_2) {
        bindAlbum(holder as AlbumHolder)
    }

    override fun w(): z_2 {
        return AlbumHolder()
    }

    /**
     * Throws if album was never set; it must be assigned before binding.
     */
    private fun bindAlbum(holder: AlbumHolder) {
        holder.title.text = album.title
        holder.count.text = album.count.toString()
        holder.container.setOnClickListener(this.clickListener)
        val cover = holder.cover
        val coverData = album.cover
        val imageLoader = a_2.a(cover.context)
        val request = i_2(cover.context)
        request.c = coverData
        request.g(cover)
        request.b()
        // The placeholder shows until the cover loads.
        request.e(R.drawable.ic_image_place_holder)
        imageLoader.b(request.a())
    }
}
