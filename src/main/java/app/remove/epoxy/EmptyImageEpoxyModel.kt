/*
 * Epoxy model for the empty placeholder tile. Its only state is a click listener, which binding
 * attaches to the holder's container. Equality and hashing consider only whether that listener
 * exists, so swapping one listener for another is invisible to Epoxy's diff. The validation hooks
 * check that the model was not changed between being added to a controller and being bound.
 */
package app.remove.epoxy

import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyViewHolder
import ixvelio.app.remove.R
import app.ui.models.EmptyImageHolder
import android.view.ViewParent

class EmptyImageEpoxyModel : EpoxyModelWithHolder<EmptyImageHolder>(), GeneratedModel<EmptyImageHolder> {
    @JvmField
    var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

    override fun getDefaultLayout(): Int {
        return R.layout.view_empty_video_layout
    }

    /**
     * The listener is assigned even when null, so a recycled container keeps no listener from an
     * earlier row.
     */
    override fun bind(holder: EmptyImageHolder) {
        (holder as EmptyImageHolder).container.setOnClickListener(clickListener)
    }

    override fun unbind(`object`: EmptyImageHolder) {
        // Nothing to unbind.
    }

    override fun id(id: Long): EpoxyModel<EmptyImageHolder> {
        super.id(id)
        return this
    }

    override fun createNewHolder(parent: ViewParent): EmptyImageHolder {
        return EmptyImageHolder()
    }

    /**
     * This takes an untyped argument and casts it, so passing anything but an EmptyImageHolder
     * throws ClassCastException.
     */
    fun e(`object`: Any?) {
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
        // Only the nullness of the two listeners is compared here, not their identity.
        return ((clickListener == null) == (that.clickListener == null))
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // 28629151 == 31^5
        result = 28629151 * result + (if ((clickListener == null)) 0 else 1)
        return result
    }

    override fun handlePostBind(`object`: EmptyImageHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, `object`: EmptyImageHolder, position: Int) {
        // This check runs before bind, comparing the current state with the state captured when
        // the model was added.
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // The debug validation registered here is what lets the pre-bind and post-bind checks
        // detect changes.
        addWithDebugValidation(controller)
    }
}
