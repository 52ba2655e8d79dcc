/*
 * Epoxy model that builds a StockCollectionItemView in code and fills it with a
 * StockCollectionItem. Binding happens in two stages: bind copies item and clickListener onto the
 * view, then handlePostBind reads them back from the view to set the title, load the preview image
 * with Coil and attach the listener. Equality, hashing and partial rebinding compare the item by
 * value but the listener only by whether it is null, so Epoxy treats models that differ only in
 * listener instance as unchanged.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.view.View
import android.view.ViewGroup
import coil.load
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyViewHolder
import java.util.BitSet
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem

class StockCollectionItemViewModel :
    EpoxyModel<StockCollectionItemView>(), GeneratedModel<StockCollectionItemView> {

    var item: StockCollectionItem? = null

    val assignedAttributes = BitSet(2)

    var clickListener: View.OnClickListener? = null

    /**
     * Runs after bind, so view.item is already set; the placeholder drawable is shown while the
     * image loads and also when loading fails.
     */
    override fun handlePostBind(view: StockCollectionItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        with(view.binding) {
            title.text = view.item.title

            image.load(view.item.previewUrl) {
                placeholder(R.drawable.ic_image_place_holder)
                error(R.drawable.ic_image_place_holder)
            }
        }
        view.setOnClickListener(view.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: StockCollectionItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Bit 0 of assignedAttributes marks the item as set; the check runs after super.addTo and
     * addWithDebugValidation, and a model without it throws.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    /**
     * Full bind, used when there is no earlier model to compare against; item must be non-null
     * here or the !! throws.
     */
    override fun bind(view: StockCollectionItemView) {
        view.clickListener = clickListener
        view.item = item!!
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is StockCollectionItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (item != other.item) {
            return false
        }
        // Two models with different non-null listeners count as equal.
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * When the previous model was of another type, every field is assigned; otherwise only the
     * item when it differs and the listener when its nullness differs, matching the checks in
     * equals.
     */
    override fun bind(view: StockCollectionItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is StockCollectionItemViewModel) {
            view.clickListener = clickListener
            view.item = item!!
        } else {
            if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
                view.clickListener = clickListener
            }
            if (item != previouslyBoundModel.item) {
                view.item = item!!
            }
        }
    }

    /**
     * Views are built in code with full width and wrapped height, which is why getDefaultLayout
     * throws.
     */
    override fun buildView(parent: ViewGroup): View {
        val view = StockCollectionItemView(parent.context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun hashCode(): Int {
        // 31^5
        val result = super.hashCode() * 28629151
        // Combines the superclass hash, the item hash (0 when null) and a 1 or 0 listener flag, so
        // it stays consistent with equals.
        return (result + (item?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    /**
     * The row spans the full grid width whatever the span count.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun getViewType(): Int = 0

    override fun id(id: Long): EpoxyModel<StockCollectionItemView> {
        super.id(id)
        return this
    }

    override fun unbind(view: StockCollectionItemView) {
        view.clickListener = null
    }

    override fun toString(): String =
        "StockCollectionItemViewModel_{item_StockCollectionItem=$item, clickListener_OnClickListener=$clickListener}" +
            super.toString()
}
