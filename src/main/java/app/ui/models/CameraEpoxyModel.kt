/*
 * Epoxy model for a camera row that carries no data: binding only attaches clickListener to the
 * holder's root view. Equality and hash depend on the base model and on whether a listener is set,
 * not on which listener it is. Replacing one listener with another therefore never marks the row
 * as changed. clickListener(...) wraps an OnModelClickListener and calls onMutation first, so the
 * pre-bind and post-bind checks can report changes made after addTo.
 */
package app.ui.models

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
import ixvelio.app.remove.R

class CameraEpoxyModel : EpoxyModelWithHolder<CameraHolder>(), GeneratedModel<CameraHolder> {

    var clickListener: View.OnClickListener? = null

    override fun handlePostBind(`object`: CameraHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, `object`: CameraHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Registers the model first, then records its state so the later bind checks have something to
     * compare against.
     */
    override fun addTo(holder: EpoxyController) {
        super.addTo(holder)
        addWithDebugValidation(holder)
    }

    override fun bind(`object`: CameraHolder) {
        val holder = `object` as CameraHolder
        holder.root.setOnClickListener(this.clickListener)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is CameraEpoxyModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        return if (this.clickListener == null) other.clickListener == null else other.clickListener != null
    }

    override fun hashCode(): Int {
        // Example: with base hash h, a set listener gives h * 28629151 + 1; without one it gives h
        // * 28629151.
        var result = super.hashCode() * 28629151
        return result + if (clickListener == null) 0 else 1
    }

    override fun getDefaultLayout(): Int {
        return R.layout.view_camera
    }

    override fun id(id: Long): EpoxyModel<CameraHolder> {
        super.id(id)
        return this
    }

    override fun unbind(`object`: CameraHolder) {}

    override fun toString(): String {
        return "CameraEpoxyModel_{clickListener=${this.clickListener}}${super.toString()}"
    }

    /**
     * Does the same as bind for callers that hold a plain EpoxyHolder; it throws
     * ClassCastException for any other holder type.
     */
    fun bindHolder(holder: EpoxyHolder) {
        val holder: CameraHolder = holder as CameraHolder
        holder.root.setOnClickListener(this.clickListener)
    }

    override fun createNewHolder(parent: ViewParent): CameraHolder {
        return CameraHolder()
    }

    fun clickListener(listener: OnModelClickListener<CameraEpoxyModel, CameraHolder>): CameraEpoxyModel {
        onMutation()
        clickListener = WrappedEpoxyModelClickListener(listener)
        return this
    }
}
