/*
 * An Epoxy model for a full-width HomeTemplateItemView row. It holds the template, the grid column
 * text, a click listener and a load-more callback, builds the view in code and copies these values
 * onto it. Binding has two steps: bind assigns the view's fields, then handlePostBind calls
 * render, which draws from them. When a previous model is given, only fields that differ are
 * reassigned, and unbind releases the callbacks. addTo requires the flags for both item and
 * gridCol.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.remove.melvovan.data.template.Template

class HomeTemplateItemViewModel : EpoxyModel<HomeTemplateItemView>(), GeneratedModel<HomeTemplateItemView> {
    /**
     * Bit 0 marks item and bit 1 marks gridCol; addTo reads both.
     */
    @JvmField
    val assignedAttributes = BitSet(4)

    @JvmField
    public var item: Template? = null

    @JvmField
    public var gridCol: String? = null

    @JvmField
    public var clickListener: View.OnClickListener? = null

    @JvmField
    public var loadMore: (() -> Unit)? = null

    override fun handlePostBind(view_: HomeTemplateItemView, position_: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position_)
        // render runs here, after bind has set every field, because it reads item and gridCol
        // straight from the view.
        view_.render()
    }

    override fun handlePreBind(holder_: EpoxyViewHolder, view_: HomeTemplateItemView, position_: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position_)
    }

    override fun addTo(epoxyController_: EpoxyController) {
        super.addTo(epoxyController_)
        addWithDebugValidation(epoxyController_)
        // gridCol is checked first, so when both values are missing the error names setGridCol.
        if (!assignedAttributes[1]) {
            throw IllegalStateException("A value is required for setGridCol")
        }
        if (!assignedAttributes[0]) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    public override fun bind(view_: HomeTemplateItemView) {
        view_.clickListener = clickListener
        view_.gridCol = gridCol!!
        view_.loadMore = loadMore
        // gridCol!! and item!! throw NullPointerException if either is null.
        view_.item = item!!
    }

    override fun equals(other_: Any?): Boolean {
        if (other_ === this) return true
        if (other_ !is HomeTemplateItemViewModel) return false
        if (!super.equals(other_)) return false
        if (item != other_.item) return false
        if (gridCol != other_.gridCol) return false
        // Callbacks count only by whether they are null, so a new non-null lambda does not make
        // two models unequal.
        if ((clickListener == null) != (other_.clickListener == null)) return false
        if ((loadMore == null) != (other_.loadMore == null)) return false
        return true
    }

    override fun getDefaultLayout(): Int =
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")

    override fun hashCode(): Int {
        var result_ = super.hashCode() * 28629151
        result_ += item?.hashCode() ?: 0
        // item's hash is added without the 31 multiplier, and each later field is folded in as 31
        // * result + hash. Int overflow simply wraps.
        result_ = 31 * result_ + (gridCol?.hashCode() ?: 0)
        result_ = 31 * result_ + (if (clickListener != null) 1 else 0)
        result_ = 31 * result_ + (if (loadMore != null) 1 else 0)
        return result_
    }

    public override fun bind(
        view_: HomeTemplateItemView,
        previous_: EpoxyModel<*>,
    ) {
        if (previous_ !is HomeTemplateItemViewModel) {
            view_.clickListener = clickListener
            view_.gridCol = gridCol!!
            view_.loadMore = loadMore
            view_.item = item!!
            return
        }
        // As in equals, callbacks are replaced only when they appear or disappear. Otherwise the
        // view keeps its earlier clickListener and loadMore instances.
        if ((clickListener == null) != (previous_.clickListener == null)) {
            view_.clickListener = clickListener
        }
        if (gridCol != previous_.gridCol) {
            view_.gridCol = gridCol!!
        }
        if ((loadMore == null) != (previous_.loadMore == null)) {
            view_.loadMore = loadMore
        }
        // A Template equal to the previous one is not reassigned, yet handlePostBind still calls
        // render.
        if (item != previous_.item) {
            view_.item = item!!
        }
    }

    override fun unbind(view_: HomeTemplateItemView) {
        view_.clickListener = null
        // item and gridCol stay on the view after unbind; only the callbacks are released.
        view_.loadMore = null
    }

    override fun toString(): String =
        "HomeTemplateItemViewModel_{" +
            "item_Template=" + item +
            ", gridCol_String=" + gridCol +
            ", clickListener_OnClickListener=" + clickListener +
            "}" +
            super.toString()

    override fun buildView(parent_: ViewGroup): View {
        val context = parent_.context
        // Full width (MATCH_PARENT) and height taken from the content (WRAP_CONTENT).
        return HomeTemplateItemView(context, null).apply { layoutParams = ViewGroup.MarginLayoutParams(-1, -2) }
    }

    override fun id(id: Long): EpoxyModel<HomeTemplateItemView> {
        super.id(id)
        return this
    }

    /**
     * The row fills every column of the grid.
     */
    public override fun getSpanSize(totalSpanCount_: Int, position_: Int, itemCount_: Int): Int = totalSpanCount_

    override fun getViewType(): Int = 0
}
