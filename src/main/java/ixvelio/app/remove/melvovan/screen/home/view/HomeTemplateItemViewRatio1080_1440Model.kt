/*
 * An Epoxy model for a full-width HomeTemplateItemViewRatio1080_1440View row. It carries a
 * template, the grid column text, a click listener and a load-more callback. bind copies these
 * onto the view, and handlePostBind then calls the view's render, so render sees values already
 * assigned. A diffing bind with a previous model of the same type copies only fields that differ,
 * treating callbacks as changed only when their null state flips. addTo throws unless the gridCol
 * and item flags in assignedAttributes are both set.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import android.view.View.OnClickListener
import ixvelio.app.remove.melvovan.data.template.Template

public class HomeTemplateItemViewRatio1080_1440Model :
    EpoxyModel<HomeTemplateItemViewRatio1080_1440View>(),
    GeneratedModel<HomeTemplateItemViewRatio1080_1440View> {
    /**
     * Bit 0 flags item and bit 1 flags gridCol. Bits 2 and 3 are never read here.
     */
    @JvmField
    val assignedAttributes = BitSet(4)

    @JvmField
    public var item: Template? = null

    @JvmField
    public var gridCol: String? = null

    @JvmField
    public var clickListener: OnClickListener? = null

    @JvmField
    public var loadMore: (() -> Unit)? = null

    override fun handlePostBind(view_: HomeTemplateItemViewRatio1080_1440View, position_: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position_)
        // Must follow bind: render reads the view's fields, so calling it earlier would draw the
        // previous row's data.
        view_.render()
    }

    override fun handlePreBind(holder_: EpoxyViewHolder, view_: HomeTemplateItemViewRatio1080_1440View, position_: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position_)
    }

    override fun addTo(epoxyController_: EpoxyController) {
        super.addTo(epoxyController_)
        addWithDebugValidation(epoxyController_)
        // The gridCol flag is tested before the item flag, so a model missing both reports
        // setGridCol.
        if (!assignedAttributes[1]) {
            throw IllegalStateException("A value is required for setGridCol")
        }
        if (!assignedAttributes[0]) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    public override fun bind(view_: HomeTemplateItemViewRatio1080_1440View) {
        view_.clickListener = clickListener
        view_.gridCol = gridCol!!
        view_.loadMore = loadMore
        // Both !! operators throw NullPointerException if gridCol or item is null when bound.
        view_.item = item!!
    }

    override fun equals(other_: Any?): Boolean {
        if (other_ === this) return true
        if (other_ !is HomeTemplateItemViewRatio1080_1440Model) return false
        if (!super.equals(other_)) return false
        if (item != other_.item) return false
        if (gridCol != other_.gridCol) return false
        // Listeners and loadMore compare only by null state. Two models differing only in which
        // non-null lambda they hold are equal, and the diffing bind keeps the old lambda.
        if ((clickListener == null) != (other_.clickListener == null)) return false
        if ((loadMore == null) != (other_.loadMore == null)) return false
        return true
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun hashCode(): Int {
        var result_ = super.hashCode() * 28629151
        result_ += item?.hashCode() ?: 0
        result_ = 31 * result_ + (gridCol?.hashCode() ?: 0)
        result_ = 31 * result_ + (if (clickListener != null) 1 else 0)
        // For example, with super.hashCode() = 2, item hash 5 and gridCol hash 7, and both
        // callbacks set: 57258302 + 5 = 57258307, then 1775007524 + 7 = 1775007524, then each
        // further step multiplies by 31, adds 1, and wraps on Int overflow.
        result_ = 31 * result_ + (if (loadMore != null) 1 else 0)
        return result_
    }

    public override fun bind(
        view_: HomeTemplateItemViewRatio1080_1440View,
        previous_: EpoxyModel<*>,
    ) {
        // When the previous model has another type, there is nothing to diff, so all four fields
        // are assigned.
        if (previous_ !is HomeTemplateItemViewRatio1080_1440Model) {
            view_.clickListener = clickListener
            view_.gridCol = gridCol!!
            view_.loadMore = loadMore
            view_.item = item!!
            return
        }
        if ((clickListener == null) != (previous_.clickListener == null)) {
            view_.clickListener = clickListener
        }
        if (gridCol != previous_.gridCol) {
            view_.gridCol = gridCol!!
        }
        if ((loadMore == null) != (previous_.loadMore == null)) {
            view_.loadMore = loadMore
        }
        // The item is reassigned only if it is unequal by Template.equals, while render still runs
        // after every bind.
        if (item != previous_.item) {
            view_.item = item!!
        }
    }

    override fun unbind(view_: HomeTemplateItemViewRatio1080_1440View) {
        view_.clickListener = null
        // The callbacks are released so a recycled view does not keep this row's handlers; item
        // and gridCol remain until the next bind.
        view_.loadMore = null
    }

    override fun toString(): String =
        "HomeTemplateItemViewRatio1080_1440Model_{" +
            "item_Template=" + item +
            ", gridCol_String=" + gridCol +
            ", clickListener_OnClickListener=" + clickListener +
            "}" +
            super.toString()

    override fun buildView(parent_: ViewGroup): View {
        val context = parent_.context
        return HomeTemplateItemViewRatio1080_1440View(
            context,
            null,
        ).apply { layoutParams = ViewGroup.MarginLayoutParams(-1, -2) }
    }

    override fun id(id: Long): EpoxyModel<HomeTemplateItemViewRatio1080_1440View> {
        super.id(id)
        return this
    }

    /**
     * Every row spans all columns, whatever the position or item count.
     */
    public override fun getSpanSize(totalSpanCount_: Int, position_: Int, itemCount_: Int): Int = totalSpanCount_

    override fun getViewType(): Int = 0
}
