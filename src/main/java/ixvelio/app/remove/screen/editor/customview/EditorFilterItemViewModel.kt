/*
 * Describes one filter menu entry in an Epoxy list. Callers set item, uri, the selection and
 * settings flags and the click listener through chained setters, then add the model to an
 * EpoxyController. Epoxy builds an EditorFilterMenuItemView in code and copies the fields onto it.
 * addTo requires that item was set, and the pre- and post-bind hooks check that the model did not
 * change after it was added. The two-argument bind pushes only the fields that differ from the
 * model bound before it, and equals and hashCode treat the click listener only as present or
 * absent.
 */
package ixvelio.app.remove.screen.editor.customview

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem as FilterItem
import java.util.BitSet

/**
 * Epoxy model for an [EditorFilterMenuItemView]. The view is built in code, not inflated from a layout.
 */
class EditorFilterItemViewModel : EpoxyModel<EditorFilterMenuItemView>(), GeneratedModel<EditorFilterMenuItemView> {
    @JvmField
    var item: FilterItem? = null

    @JvmField
    val assignedFields: BitSet = BitSet(5)

    @JvmField
    var uri: Uri? = null

    @JvmField
    var itemSelected: Boolean = false

    @JvmField
    var shouldShowSetting: Boolean = false

    @JvmField
    var clickListener: WrappedEpoxyModelClickListener<EditorFilterItemViewModel, EditorFilterMenuItemView>? = null

    // After binding: make sure the model was not mutated during the bind, then let the view apply its props.
    override fun handlePostBind(view: EditorFilterMenuItemView, position: Int) {
        // view.bind() runs once per bind, after either bind overload has assigned all props, so
        // the view can apply them together.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.bind()
    }

    // Before binding: make sure the model was not mutated since it was added to the controller.
    override fun handlePreBind(holder: EpoxyViewHolder, view: EditorFilterMenuItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)

        // Adding a model whose item() was never called fails here, at add time rather than at bind
        // time.
        if (!assignedFields.get(0)) {
            throw IllegalStateException("A value is required for setItem")
        }
    }

    override fun bind(view: EditorFilterMenuItemView) {
        view.clickListener = clickListener
        view.itemSelected = itemSelected
        view.uri = uri
        view.shouldShowSetting = shouldShowSetting
        view.item = item!!
    }

    /** Add an unique ID for this model. Must be unique across all models in the given adapter.  */
    override fun id(id: Long): EpoxyModel<EditorFilterMenuItemView> {
        super.id(id)
        return this
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    // The item takes the whole span count it is given.
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    /**
     * Every instance reports the same view type, 0, so all of them share one view type.
     */
    override fun getViewType(): Int {
        return 0
    }

    /**
     * Each view gets MarginLayoutParams with WRAP_CONTENT width and height, because the
     * layout-resource path throws in getDefaultLayout.
     */
    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        val view = EditorFilterMenuItemView(context, null)
        view.layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun bind(
            view: EditorFilterMenuItemView,
            previouslyBoundModel: EpoxyModel<*>
    ) {
        // With no earlier model of this class to diff against, every prop is set, as in the
        // one-argument bind.
        if (previouslyBoundModel !is EditorFilterItemViewModel) {
            view.clickListener = clickListener
            view.itemSelected = itemSelected
            view.uri = uri
            view.shouldShowSetting = shouldShowSetting
            view.item = item!!
            return
        }
        val that = previouslyBoundModel
        // The listener is pushed only when it changes between null and non-null, so replacing one
        // non-null listener with another keeps the view's current one; equals compares listeners
        // the same way.
        if (clickListener == null != (that.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (itemSelected != that.itemSelected) {
            view.itemSelected = itemSelected
        }
        if (uri != that.uri) {
            view.uri = uri
        }
        if (shouldShowSetting != that.shouldShowSetting) {
            view.shouldShowSetting = shouldShowSetting
        }
        // Null-aware comparison: an item that stays null is skipped, and any other change is
        // pushed to the view.
        if (if (item != null) item != that.item else that.item != null) {
            view.item = item!!
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is EditorFilterItemViewModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (if (item != null) item != other.item else other.item != null) {
            return false
        }
        if (if (uri != null) uri != other.uri else other.uri != null) {
            return false
        }
        if (itemSelected != other.itemSelected) {
            return false
        }
        if (shouldShowSetting != other.shouldShowSetting) {
            return false
        }
        // Listeners count as equal when both are null or both are non-null, so a new listener
        // object alone does not make two models unequal.
        return if (clickListener == null) other.clickListener == null else other.clickListener != null
    }

    override fun hashCode(): Int {
        // 28629151 == 31^5
        var result = super.hashCode() * 28629151
        // Worked case: with item and uri null, both flags false and no listener, the result is
        // super.hashCode() * 31^9, wrapping on Int overflow.
        result = result + (if (item != null) item.hashCode() else 0)
        result = 31 * result + if (uri != null) uri.hashCode() else 0
        result = 31 * result + if (itemSelected) 1 else 0
        result = 31 * result + if (shouldShowSetting) 1 else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "EditorFilterItemViewModel_{" +
                "item_FilterItem=" + item +
                ", uri_Uri=" + uri +
                ", itemSelected_Boolean=" + itemSelected +
                ", shouldShowSetting_Boolean=" + shouldShowSetting +
                ", clickListener_OnClickListener=" + clickListener +
                "}" + super.toString()
    }

    /**
     * Only this setter marks a required field; the other props may be left at their defaults of
     * null or false.
     */
    fun item(item: FilterItem): EditorFilterItemViewModel {
        assignedFields.set(0)
        onMutation()
        this.item = item
        return this
    }

    fun uri(uri: Uri?): EditorFilterItemViewModel {
        onMutation()
        this.uri = uri
        return this
    }

    fun itemSelected(itemSelected: Boolean): EditorFilterItemViewModel {
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    fun shouldShowSetting(shouldShowSetting: Boolean): EditorFilterItemViewModel {
        onMutation()
        this.shouldShowSetting = shouldShowSetting
        return this
    }

    /**
     * A non-null listener is wrapped, so the view receives a WrappedEpoxyModelClickListener; null
     * clears it.
     */
    fun clickListener(listener: OnModelClickListener<EditorFilterItemViewModel, EditorFilterMenuItemView>?): EditorFilterItemViewModel {
        onMutation()
        this.clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
        return this
    }

    /**
     * Only the listener is cleared when the view is released; the other props stay until the next
     * bind overwrites them.
     */
    override fun unbind(view: EditorFilterMenuItemView) {
        view.clickListener = null
    }
}
