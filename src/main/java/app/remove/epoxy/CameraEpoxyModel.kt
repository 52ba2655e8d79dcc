/*
 * Epoxy model for the camera tile. It carries no data besides a click listener, which binding
 * attaches to the holder's root view. equals and hashCode look only at whether that listener is
 * null, so two camera models that both have or both lack a listener diff as the same item. The
 * pre-bind and post-bind hooks check that the model was not changed after it was added to a
 * controller.
 */
package app.remove.epoxy

import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyViewHolder
import ixvelio.app.remove.R
import app.ui.models.CameraHolder
import android.view.ViewParent

class CameraEpoxyModel : EpoxyModelWithHolder<CameraHolder>(), GeneratedModel<CameraHolder> {
    @JvmField
    var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

    public override fun getDefaultLayout(): Int {
        return R.layout.view_camera
    }

    /**
     * Binding sets the listener even when it is null, which clears a listener left on a recycled
     * root view.
     */
    public override fun bind(holder: CameraHolder) {
        (holder as CameraHolder).root.setOnClickListener(clickListener)
    }

    public override fun unbind(`object`: CameraHolder) {
        // Nothing to unbind.
    }

    public override fun id(id: Long): EpoxyModel<CameraHolder> {
        super.id(id)
        return this
    }

    public override fun createNewHolder(parent: ViewParent): CameraHolder {
        return CameraHolder()
    }

    /**
     * This does what bind does but takes an untyped argument, so a non-CameraHolder throws
     * ClassCastException.
     */
    public fun e(`object`: Any?) {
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
        // Changing from one non-null listener to another leaves the models equal, so Epoxy will
        // not rebind for that change.
        return ((clickListener == null) == (that.clickListener == null))
    }

    public override fun hashCode(): Int {
        var result = super.hashCode()
        // 28629151 == 31^5
        result = 28629151 * result + (if ((clickListener == null)) 0 else 1)
        return result
    }

    public override fun handlePostBind(`object`: CameraHolder, position: Int) {
        // This check runs after bind and catches a state change made during the bind call itself.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    public override fun handlePreBind(holder: EpoxyViewHolder, `object`: CameraHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    public override fun addTo(controller: EpoxyController) {
        // After the model is added, its state is captured so later mutations can be detected.
        super.addTo(controller)
        addWithDebugValidation(controller)
    }
}
