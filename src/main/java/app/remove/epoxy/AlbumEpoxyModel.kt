package app.remove.epoxy

import app.dialog.binding.Album
import coil.load
import com.airbnb.epoxy.c1_2
import com.airbnb.epoxy.d0_2
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.l0_2
import com.airbnb.epoxy.v_2
import com.airbnb.epoxy.z_2
import ixvelio.app.remove.R

class AlbumEpoxyModel : e0_2(), l0_2 {
    /**
     * Must be set before binding, because bindAlbum reads it without a guard and throws if it is
     * uninitialized.
     */
    lateinit var album: Album

    @JvmField
    var clickListener: c1_2? = null

    override fun i(): Int {
        return R.layout.view_album_layout
    }

    override fun v(holder: z_2) {
        bindAlbum(holder as AlbumHolder)
    }

    override fun t(`object`: Any?) {
        // Nothing to unbind.
    }

    override fun l(id: Long): d0_2 {
        super.l(id)
        return this
    }

    override fun w(): z_2 {
        return AlbumHolder()
    }

    fun bindAlbum(holder: AlbumHolder) {
        holder.albumName.text = album.name
        holder.imageCount.text = album.count.toString()
        // A null listener clears any listener left on the reused container.
        holder.container.setOnClickListener(clickListener)
        // The placeholder shows until the cover loads, and then the cover crossfades in.
        holder.thumbnail.load(album.cover) {
            crossfade(true)
            placeholder(R.drawable.ic_image_place_holder)
        }
    }

    override fun e(`object`: Any?) {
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
        // Two models with album unset count as equal, but one set and one unset do not.
        if ((if (this::album.isInitialized) !that::album.isInitialized || album != that.album else that::album.isInitialized)) {
            return false
        }
        // Listeners compare by null-ness only, so replacing one non-null listener with another is
        // not a change. hashCode follows the same rule.
        return ((clickListener == null) == (that.clickListener == null))
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // 28629151 == 31^5
        result = 28629151 * result + (if (this::album.isInitialized) album.hashCode() else 0)
        result = 31 * result + (if ((clickListener == null)) 0 else 1)
        return result
    }

    override fun a(position: Int, `object`: Any?) {
        u(position, "The model was changed during the bind call.")
    }

    override fun b(position: Int, `object`: Any?) {
        u(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun c(controller: v_2) {
        controller.addInternal(this)
        d(controller)
    }
}
