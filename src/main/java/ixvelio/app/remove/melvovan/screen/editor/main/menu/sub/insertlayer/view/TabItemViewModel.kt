/*
 * An Epoxy model for one tab, laid out like a generated model, where each field set is followed by
 * q to record a mutation. addTo rejects a model whose item bit is unset. bind copies the three
 * fields onto the TabItemView, and handlePostBind then draws icon, title and selection from those
 * view fields and attaches the listener. equals and hashCode look at clickListener only as null or
 * non-null, so a new listener instance alone never counts as a change.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import java.util.BitSet

class TabItemViewModel :
    EpoxyModel<TabItemView>(),
    GeneratedModel<TabItemView> {

    // Bit 0 marks the required item attribute as set
    val assignedAttributes = BitSet(3)

    var item: TabItem? = null

    var itemSelected: Boolean = false

    var clickListener: WrappedEpoxyModelClickListener<TabItemViewModel, TabItemView>? = null

    /** Marks the model changed, as a generated setter does. */
    fun q() = onMutation()

    /**
     * Reads the view's fields, not the model's, so it depends on bind having run first.
     */
    override fun handlePostBind(view: TabItemView, position: Int) {
        val holder = view as TabItemView
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        with(holder.binding) {
            imageView.setImageResource(holder.item.iconRes)
            titleView.setText(holder.item.titleRes)
            indicatorView.isVisible = holder.itemSelected
            root.isSelected = holder.itemSelected
        }
        holder.setOnClickListener(holder.clickListener)
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: TabItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Fails while the model is added, rather than later in bind, where item!! would throw.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(view: TabItemView) {
        val holder = view as TabItemView
        // WrappedEpoxyModelClickListener is itself a View.OnClickListener, so it can be stored on
        // the view directly.
        holder.clickListener = clickListener
        holder.itemSelected = itemSelected
        holder.item = item!!
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is TabItemViewModel) {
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
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun bind(view: TabItemView, previousModel: EpoxyModel<*>) {
        val holder = view as TabItemView
        if (previousModel !is TabItemViewModel) {
            holder.clickListener = clickListener
            holder.itemSelected = itemSelected
            holder.item = item!!
        } else {
            // Only a switch between null and non-null replaces the listener. If the previous model
            // had listener L1 and this one has L2, the view keeps L1.
            if ((clickListener == null) != (previousModel.clickListener == null)) {
                holder.clickListener = clickListener
            }
            if (itemSelected != previousModel.itemSelected) {
                holder.itemSelected = itemSelected
            }
            if (item != previousModel.item) {
                holder.item = item!!
            }
        }
    }

    /**
     * Built in code with match-parent margin layout params, which is why getDefaultLayout throws
     * instead of naming a layout.
     */
    override fun buildView(parent: ViewGroup): View = TabItemView(parent.context, null).apply {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    override fun hashCode(): Int {
        // Each field folds in as 31 times the running value plus its own hash. With a super hash
        // of 0, a null item, selected true and a listener: ((0 + 0) * 31 + 1) * 31 + 1 = 32.
        val base = super.hashCode() * 28629151
        return ((base + (item?.hashCode() ?: 0)) * 31 + (if (itemSelected) 1 else 0)) * 31 +
            (if (clickListener != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int = throw UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically.",
    )

    /**
     * The spanSizeOverride set in TabEpoxyController takes precedence over this full-row value.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    override fun getViewType(): Int = 0

    override fun id(id: Long): EpoxyModel<TabItemView> {
        super.id(id)
        return this
    }

    /**
     * Clears only the listener; item and selection stay on the view until the next bind overwrites
     * them.
     */
    override fun unbind(view: TabItemView) {
        (view as TabItemView).clickListener = null
    }

    override fun toString(): String =
        "TabItemViewModel_{item_TabItem=" + item + ", itemSelected_Boolean=" + itemSelected +
            ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
}
