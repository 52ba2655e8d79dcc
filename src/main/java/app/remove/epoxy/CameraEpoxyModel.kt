package app.remove.epoxy

import com.airbnb.epoxy.c1_2
import com.airbnb.epoxy.d0_2
import com.airbnb.epoxy.e0_2
import com.airbnb.epoxy.l0_2
import com.airbnb.epoxy.v_2
import com.airbnb.epoxy.z_2
import ixvelio.app.remove.R

/**
 * Binding only sets the click listener on the holder root. The model has no other state.
 */
class CameraEpoxyModel : e0_2(), l0_2 {
    @JvmField
    var clickListener: c1_2? = null

    public override fun i(): Int {
        return R.layout.view_camera
    }

    /**
     * A null listener clears any listener left on the root from an earlier bind.
     */
    public override fun v(holder: z_2) {
        (holder as CameraHolder).root.setOnClickListener(clickListener)
    }

    public override fun t(`object`: Any?) {
        // Nothing to unbind.
    }

    public override fun l(id: Long): d0_2 {
        super.l(id)
        return this
    }

    public override fun w(): z_2 {
        return CameraHolder()
    }

    public override fun e(`object`: Any?) {
        (`object` as CameraHolder).root.setOnClickListener(clickListener)
    }

    public override fun toString(): String {
        return ("CameraEpoxyModel_{"
                + "clickListener=" + clickListener
                + "}"
                + super.toString())
    }

    public override fun equals(o: Any?): Boolean {
        if (o === this) {
            return true
        }
        if (o !is CameraEpoxyModel) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val that = o
        // Only the null-ness of the listener counts, so swapping one non-null listener for another
        // leaves the models equal.
        return ((clickListener == null) == (that.clickListener == null))
    }

    public override fun hashCode(): Int {
        var result = super.hashCode()
        // 28629151 == 31^5
        result = 28629151 * result + (if ((clickListener == null)) 0 else 1)
        return result
    }

    public override fun a(position: Int, `object`: Any?) {
        u(position, "The model was changed during the bind call.")
    }

    public override fun b(position: Int, `object`: Any?) {
        u(position, "The model was changed between being added to the controller and being bound.")
    }

    public override fun c(controller: v_2) {
        controller.addInternal(this)
        d(controller)
    }
}
