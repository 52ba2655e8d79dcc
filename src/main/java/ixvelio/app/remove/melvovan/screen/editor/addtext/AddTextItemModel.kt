/*
 * An Epoxy model that carries one TextItem, its selected flag and a click listener to an
 * AddTextStyleItemView tile. Both bind methods only copy these fields onto the view.
 * handlePostBind then calls the view's own bind to draw them, so a full or partial bind always
 * ends in a redraw. equals and hashCode, which the controller's diffing relies on, count the
 * listener only by whether it is null.
 */
package ixvelio.app.remove.melvovan.screen.editor.addtext

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel as d0_2
import com.airbnb.epoxy.GeneratedModel as l0_2
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.EpoxyController as v_2
import java.util.BitSet
import ixvelio.app.remove.melvovan.screen.editor.common.TextItem

class AddTextItemModel :
        d0_2<AddTextStyleItemView>(),
        l0_2<AddTextStyleItemView> {
        /**
         * Must be non-null by bind time, since each bind reads it with !! and a null item throws
         * NullPointerException.
         */
        @JvmField
        var item: TextItem? = null

        // Bit 0 is set once the item has been assigned.
        @JvmField
        val assignedAttributes = BitSet(3)

        @JvmField
        var itemSelected: Boolean = false

        @JvmField
        var clickListener: View.OnClickListener? = null

        override fun handlePostBind(
            view: AddTextStyleItemView,
            position: Int,
        ) {
            validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
            view.bind()
        }

        override fun handlePreBind(
            holder: EpoxyViewHolder,
            view: AddTextStyleItemView,
            position: Int,
        ) {
            validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
        }

        override fun addTo(controller: v_2) {
            super.addTo(controller)
            addWithDebugValidation(controller)
            // Whoever sets item must also set bit 0. Otherwise this throws, after the model has
            // already been added to the controller.
            if (!assignedAttributes.get(0)) {
                throw IllegalStateException("A value is required for setItem")
            }
        }

        override fun bind(view: AddTextStyleItemView) {
            view.clickListener = clickListener
            view.itemSelected = itemSelected
            view.item = item!!
        }

        override fun equals(other: Any?): Boolean {
            if (other === this) {
                return true
            }
            if (other !is AddTextItemModel) {
                return false
            }
            if (!super.equals(other)) {
                return false
            }
            if (item != other.item) {
                return false
            }
            if (itemSelected != other.itemSelected) {
                return false
            }
            // A new non-null listener replacing another non-null one does not make the models
            // differ, so that change alone causes no rebind.
            return (clickListener == null) == (other.clickListener == null)
        }

        override fun bind(
            view: AddTextStyleItemView,
            previouslyBoundModel: d0_2<*>,
        ) {
            if (previouslyBoundModel !is AddTextItemModel) {
                view.apply {
                    clickListener = this@AddTextItemModel.clickListener
                    itemSelected = this@AddTextItemModel.itemSelected
                    item = this@AddTextItemModel.item!!
                }
                return
            }
            // Only fields that differ from the previous model are pushed; a swap between two
            // non-null listeners is not copied here.
            if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
                view.clickListener = clickListener
            }
            if (itemSelected != previouslyBoundModel.itemSelected) {
                view.itemSelected = itemSelected
            }
            if (item != previouslyBoundModel.item) {
                view.item = this.item!!
            }
        }

        override fun buildView(group: ViewGroup): View {
            val context = group.context
            val view: View = AddTextStyleItemView(context, null)
            // -2 is WRAP_CONTENT for both width and height.
            view.layoutParams = ViewGroup.MarginLayoutParams(-2, -2)
            return view
        }

        override fun hashCode(): Int {
            // Mixes the same three fields as equals, with the listener reduced to 1 or 0, so equal
            // models hash alike.
            val result = super.hashCode() * 28629151
            return ((result + (item?.hashCode() ?: 0)) * 31 + (if (itemSelected) 1 else 0)) * 31 +
                (if (clickListener != null) 1 else 0)
        }

        override fun getDefaultLayout(): Int {
            throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
        }

        /**
         * Reports the full span count, so in a grid the model asks for a whole row.
         */
        override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
            return totalSpanCount
        }

        override fun getViewType(): Int {
            return 0
        }

        override fun id(id: Long): d0_2<AddTextStyleItemView> {
            super.id(id)
            return this
        }

        override fun unbind(view: AddTextStyleItemView) {
            // The listener is dropped when the view is recycled; item and itemSelected stay until
            // the next bind.
            view.clickListener = null
        }

        override fun toString(): String {
            return "AddTextItemViewModel_{item_TextItem=" + item + ", itemSelected_Boolean=" + itemSelected +
                ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
        }
    }
