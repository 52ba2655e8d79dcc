/*
 * Epoxy model that builds a ProfilePhotoRatioView in code and carries a ratio item, a selected
 * flag and a wrapped click listener. Setters call onMutation so Epoxy can reject changes made
 * after the model was added, addTo insists on an item, and bind copies the fields onto the view,
 * or only the changed ones when a previous model is given. handlePostBind then styles the view
 * from those view fields. equals and hashCode let Epoxy's diffing tell when a rebind is needed.
 */
package ixvelio.app.remove.screen.profilephoto

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import app.delayed.DensityUtils
import java.util.BitSet
import ixvelio.app.remove.R
import ixvelio.app.remove.data.ProfilePhotoConfig

class ProfilePhotoRatioViewModel : EpoxyModel<ProfilePhotoRatioView>(), GeneratedModel<ProfilePhotoRatioView> {
    // Bit 0 marks that an item has been assigned
    val assignedAttributes = BitSet(3)

    var item: ProfilePhotoConfig.ProfilePhotoRatio? = null

    var itemSelected: Boolean = false

    var clickListener: View.OnClickListener? = null

    /**
     * Records in bit 0 that the item was set, which addTo checks.
     */
    fun item(item: ProfilePhotoConfig.ProfilePhotoRatio) = apply { assignedAttributes.set(0); onMutation(); this.item = item }

    fun itemSelected(itemSelected: Boolean) = apply { onMutation(); this.itemSelected = itemSelected }

    /**
     * The wrapper passes this model and the bound view to the listener on each click.
     */
    fun clickListener(listener: OnModelClickListener<ProfilePhotoRatioViewModel, ProfilePhotoRatioView>) = apply {
        onMutation()
        clickListener = WrappedEpoxyModelClickListener(listener)
    }

    /**
     * Fails if any setter ran after the model was added to the controller.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, view: ProfilePhotoRatioView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.", position
        )
    }

    override fun handlePostBind(view: ProfilePhotoRatioView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        // Reads the values bind just stored on the view, so bind must run before this.
        view.isSelected = view.itemSelected
        view.text = view.item.text
        view.setOnClickListener(view.clickListener)
        // Selected items get blue_500 text, all others ink500.
        view.setTextColor(
            ContextCompat.getColor(
                view.context,
                if (view.itemSelected) {
                    R.color.blue_500
                } else {
                    R.color.ink500
                }

            )
        )
        // Fixes the height at 36dp, replacing the WRAP_CONTENT height set in buildView.
        view.updateLayoutParams { height = DensityUtils.dpToPx(36f) }

    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The check runs after adding, so a model without an item throws as soon as it is added.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(view: ProfilePhotoRatioView) {
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        // The item is non-null here because addTo refuses models without one and the setter takes
        // a non-null value.
        view.item = item!!
    }

    override fun bind(view: ProfilePhotoRatioView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is ProfilePhotoRatioViewModel) {
            bind(view)
            return
        }
        // Only push the properties that differ from the previously bound model
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (itemSelected != previouslyBoundModel.itemSelected) {
            view.itemSelected = itemSelected
        }
        // The comparison uses the item's own equals, so an equal ratio object is not pushed again.
        if (item != previouslyBoundModel.item) {
            view.item = item!!
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ProfilePhotoRatioViewModel) {
            return false
        }
        // super.equals compares Epoxy's base model fields, such as the id.
        if (!super.equals(other)) {
            return false
        }
        if (item != other.item) {
            return false
        }
        if (itemSelected != other.itemSelected) {
            return false
        }
        // Listeners are only compared by presence
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * Builds the view without a layout resource: rounded gray selector background, 16dp side
     * padding, centered bold small text and wrap-content size.
     */
    override fun buildView(parent: ViewGroup): ProfilePhotoRatioView {
        return ProfilePhotoRatioView(parent.context, null).apply {
            setBackgroundResource(R.drawable.bg_selector_rounded_gray)
            setPadding(DensityUtils.dpToPx(16f), 0, DensityUtils.dpToPx(16f), 0)
            setTextAppearance(R.style.text_bold_very_small)
            isClickable = true
            isFocusable = true
            gravity = Gravity.CENTER
            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT
            )
            layoutParams = params
        }
    }

    override fun hashCode(): Int {
        // The item hash is added without weighting, then selection and listener presence are
        // folded in with factor 31, matching the fields equals compares.
        var result = super.hashCode() * 28629151
        result += item?.hashCode() ?: 0
        result = 31 * result + if (itemSelected) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }

    override fun getDefaultLayout(): Int {
        // Views come from buildView, so there is no layout resource to return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Each item takes the full span count of the grid.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): ProfilePhotoRatioViewModel {
        super.id(id)
        return this
    }

    override fun unbind(view: ProfilePhotoRatioView) {
        // Drops the listener so a recycled view does not keep firing this model's click handler.
        view.clickListener = null
    }

    override fun toString(): String {
        return "ProfilePhotoRatioViewModel_{item_ProfilePhotoRatio=$item, itemSelected_Boolean=$itemSelected" +
            ", clickListener_OnClickListener=$clickListener}" + super.toString()
    }
}
