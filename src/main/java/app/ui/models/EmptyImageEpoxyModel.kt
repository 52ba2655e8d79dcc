package app.ui.models

import com.airbnb.epoxy.c1_2
import com.airbnb.epoxy.d0_2
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.l0_2
import com.airbnb.epoxy.v_2
import com.airbnb.epoxy.z_2
import ixvelio.app.remove.R

/**
 * Item model for the empty-image tile. Its only state is the click listener.
 */
internal class EmptyImageEpoxyModel : e0_2<EmptyImageHolder>(), l0_2 {

    var clickListener: c1_2? = null

    override fun a(position: Int, `object`: Any) {
        u(position, "The model was changed during the bind call.")
    }

    override fun b(position: Int, `object`: Any) {
        u(position, "The model was changed between being added to the controller and being bound.")
    }

    /**
     * Registers with the holder before the base call.
     */
    override fun c(holder: v_2) {
        holder.addInternal(this)
        d(holder)
    }

    override fun e(`object`: Any) {
        val holder = `object` as EmptyImageHolder
        holder.container.setOnClickListener(this.clickListener)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is EmptyImageEpoxyModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        // Listeners are compared by presence only, so replacing one non-null listener with another
        // is not seen as a change and does not trigger a rebind.
        return if (this.clickListener == null) other.clickListener == null else other.clickListener != null
    }

    override fun hashCode(): Int {
        // Mirrors equals: the base hash plus 0 or 1 for whether a listener is set.
        var result = super.hashCode() * 28629151
        return result + if (clickListener == null) 0 else 1
    }

    override fun i(): Int {
        return R.layout.view_empty_image_layout
    }

    override fun l(id: Long): d0_2 {
        super.l(id)
        return this
    }

    override fun t(`object`: Any) {}

    override fun toString(): String {
        return "EmptyImageEpoxyModel_{clickListener=${this.clickListener}}${super.toString()}"
    }

    /**
     * Sets the same listener as the object bind path, so both bind routes leave the view in the
     * same state.
     */
    override fun v(holder: z_2) {
        val holder = holder as EmptyImageHolder
        holder.container.setOnClickListener(this.clickListener)
    }

    override fun w(): z_2 {
        return EmptyImageHolder()
    }
}
