package app.remove.epoxy

import com.airbnb.epoxy.c1_2
import com.airbnb.epoxy.d0_2
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.l0_2
import com.airbnb.epoxy.v_2
import com.airbnb.epoxy.z_2
import ixvelio.app.remove.R

/**
 * Binding sets only the container's click listener. The model carries no other data.
 */
class EmptyImageEpoxyModel : e0_2(), l0_2 {
    @JvmField
    var clickListener: c1_2? = null

    override fun i(): Int {
        return R.layout.view_empty_video_layout
    }

    /**
     * A null listener clears any listener left on the reused container.
     */
    override fun v(holder: z_2) {
        (holder as EmptyImageHolder).container.setOnClickListener(clickListener)
    }

    override fun t(`object`: Any?) {
        // Nothing to unbind.
    }

    override fun l(id: Long): d0_2 {
        super.l(id)
        return this
    }

    override fun w(): z_2 {
        return EmptyImageHolder()
    }

    override fun e(`object`: Any?) {
        (`object` as EmptyImageHolder).container.setOnClickListener(clickListener)
    }

    override fun toString(): String {
        return ("EmptyImageEpoxyModel_{"
                + "clickListener=" + clickListener
                + "}"
                + super.toString())
    }

    override fun equals(o: Any?): Boolean {
        if (o === this) {
            return true
        }
        if (o !is EmptyImageEpoxyModel) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val that = o
        // Listeners compare by null-ness only, so replacing one non-null listener with another is
        // not seen as a difference.
        return ((clickListener == null) == (that.clickListener == null))
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // 28629151 == 31^5
        result = 28629151 * result + (if ((clickListener == null)) 0 else 1)
        return result
    }

    override fun a(position: Int, `object`: Any?) {
        u(position, "The model was changed during the bind call.")
    }

    override fun b(position: Int, `object`: Any?) {
        u(
            position,
            "The model was changed between being added to the controller and being bound."
        )
    }

    override fun c(controller: v_2) {
        controller.addInternal(this)
        d(controller)
    }
}
