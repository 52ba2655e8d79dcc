/*
 * Epoxy model for one preset tile: it holds the preset, the selected, loading and pro flags and a
 * click listener, builds a SkyBackgroundItemView in code, and copies these fields onto it. A full
 * bind writes every field, while a bind against a previous model of the same class writes only the
 * fields that differ. equals and hashCode compare the listener only by whether it is null. addTo
 * rejects the model unless bit 0 of assignedAttributes is set.
 */
package ixvelio.app.remove.screen.skywizard

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.remove.data.PhotoBackground
import java.util.BitSet

class SkyBackgroundItemModel : EpoxyModel<SkyBackgroundItemView>(), GeneratedModel<SkyBackgroundItemView> {
    var photoBackground: PhotoBackground? = null

    // Bit 0 marks that photoBackground has been assigned
    val assignedAttributes = BitSet(5)

    var itemSelected: Boolean = false

    var loading: Boolean = false

    var pro: Boolean = false

    var clickListener: View.OnClickListener? = null

    override fun handlePostBind(view: SkyBackgroundItemView, position: Int) {
        // Runs after bind has set the fields, so view.bind() sees the new values.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.bind()
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: SkyBackgroundItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The check runs after the model has been handed to the controller.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setPhotoBackground")
        }
    }

    override fun bind(view: SkyBackgroundItemView) {
        view.clickListener = clickListener
        view.loading = loading
        view.itemSelected = itemSelected
        view.pro = pro
        // The `!!` throws if photoBackground is still null at bind time.
        view.photoBackground = photoBackground!!
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is SkyBackgroundItemModel) return false
        if (!super.equals(other)) return false
        if (photoBackground != other.photoBackground) return false
        if (itemSelected != other.itemSelected) return false
        if (loading != other.loading) return false
        if (pro != other.pro) return false
        // Two models with different non-null listeners count as equal here.
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun bind(view: SkyBackgroundItemView, previouslyBoundModel: EpoxyModel<*>) {
        // A previous model of another class gives nothing to diff against, so every field is
        // written.
        if (previouslyBoundModel !is SkyBackgroundItemModel) {
            bind(view)
            return
        }
        // Only a switch between null and non-null rewrites the listener, matching equals, so a new
        // non-null listener replacing an old one is not written on this path.
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (loading != previouslyBoundModel.loading) {
            view.loading = loading
        }
        if (itemSelected != previouslyBoundModel.itemSelected) {
            view.itemSelected = itemSelected
        }
        if (pro != previouslyBoundModel.pro) {
            view.pro = pro
        }
        if (photoBackground != previouslyBoundModel.photoBackground) {
            view.photoBackground = photoBackground!!
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val view = SkyBackgroundItemView(parent.context, null)
        // The end margin is 8 dp in pixels: at density 2.75 that is 22 px, truncated by toInt().
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { marginEnd = (8 * parent.resources.displayMetrics.density).toInt() }
        return view
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, with the listener adding only 0 or 1, so equal models
        // hash alike.
        var result = super.hashCode() * 28629151 + (photoBackground?.hashCode() ?: 0)
        result = result * 31 + (if (itemSelected) 1 else 0)
        result = result * 31 + (if (loading) 1 else 0)
        result = result * 31 + (if (pro) 1 else 0)
        result = result * 31 + (if (clickListener != null) 1 else 0)
        return result
    }

    override fun getDefaultLayout(): Int {
        // buildView creates the view, so no layout resource is ever asked for.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * The tile spans the whole row in a grid layout.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun getViewType(): Int = 0

    override fun id(id: Long): SkyBackgroundItemModel {
        super.id(id)
        return this
    }

    override fun unbind(view: SkyBackgroundItemView) {
        // The listener is cleared so a recycled view no longer holds it.
        view.clickListener = null
    }

    override fun toString(): String =
        "SkyBackgroundItemViewModel_{photoBackground_PhotoBackground=" + photoBackground +
            ", itemSelected_Boolean=" + itemSelected +
            ", loading_Boolean=" + loading +
            ", pro_Boolean=" + pro +
            ", clickListener_OnClickListener=" + clickListener + "}" +
            super.toString()
}
