/*
 * Epoxy model for TemplateMenuItemView. Builder-style setters record the template, the selection
 * and the click listener; bind copies them onto the view, and post-bind calls refresh so the view
 * draws them. Epoxy calls handlePreBind, then bind, then handlePostBind, and both handle hooks
 * check that the model was not mutated after being added. The template is required, and this is
 * enforced when the model is added to a controller.
 */
package ixvelio.app.remove.screen.editor.customview

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.remove.melvovan.data.template.Template

class TemplateMenuItemViewModel : EpoxyModel<TemplateMenuItemView>(), GeneratedModel<TemplateMenuItemView> {

    /**
     * Bit 0 records that template() was called; no other bit is read or written here.
     */
    val assignedAttributes = BitSet(3)
    var template: Template? = null
    var itemSelected = false
    var clickListener: View.OnClickListener? = null

    override fun handlePostBind(view: TemplateMenuItemView, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.refresh()
    }

    override fun handlePreBind(holder: EpoxyViewHolder, view: TemplateMenuItemView, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Adding a model without a template throws here, which is why bind can rely on template!!.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setTemplate")
        }
    }

    override fun bind(view: TemplateMenuItemView) {
        super.bind(view)
        view.template = template!!
        view.clickListener = clickListener
        view.itemSelected = itemSelected
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TemplateMenuItemViewModel) return false
        if (!super.equals(other)) return false
        if (template != other.template) return false
        if (itemSelected != other.itemSelected) return false
        // Click listeners are compared only on whether they are null, so swapping one non-null
        // listener for another is not a model change. hashCode uses the same rule so the two stay
        // consistent.
        return (clickListener == null) == (other.clickListener == null)
    }

    /**
     * Partial bind: when the previous model has this type, only fields that differ are pushed to
     * the view. For example, if only itemSelected went from false to true, template and
     * clickListener are left untouched. A non-null listener that replaces another non-null one is
     * not pushed here.
     */
    override fun bind(view: TemplateMenuItemView, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is TemplateMenuItemViewModel) {
            view.template = template!!
            view.clickListener = clickListener
            view.itemSelected = itemSelected
            return
        }
        if (template != previouslyBoundModel.template) {
            view.template = template!!
        }
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.clickListener = clickListener
        }
        if (itemSelected != previouslyBoundModel.itemSelected) {
            view.itemSelected = itemSelected
        }
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        return TemplateMenuItemView(context, null).apply {
            // -2 is WRAP_CONTENT for both width and height.
            layoutParams = ViewGroup.MarginLayoutParams(-2, -2)
        }
    }

    override fun hashCode(): Int {
        val result = super.hashCode() * 28629151
        return ((result + (template?.hashCode() ?: 0)) * 31 + (if (itemSelected) 1 else 0)) * 31 +
            (if (clickListener != null) 1 else 0)
    }

    override fun getDefaultLayout(): Int {
        // Views come only from buildView, so there is no layout resource to return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Returns every span, so each item fills a whole row when placed in a grid.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): TemplateMenuItemViewModel {
        super.id(id)
        return this
    }

    override fun unbind(view: TemplateMenuItemView) {
        // Clears the listener so an unbound view no longer holds the click handler.
        view.clickListener = null
    }

    override fun toString(): String {
        return "TemplateMenuItemViewModel_{template_Template=" + template + ", itemSelected_Boolean=" + itemSelected +
            ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
    }

    override fun id(id: CharSequence?): TemplateMenuItemViewModel {
        super.id(id)
        return this
    }

    fun template(template: Template): TemplateMenuItemViewModel {
        assignedAttributes.set(0)
        // onMutation runs before the field changes, so Epoxy can reject edits made after the model
        // was added.
        onMutation()
        this.template = template
        return this
    }

    fun itemSelected(itemSelected: Boolean): TemplateMenuItemViewModel {
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    fun clickListener(clickListener: View.OnClickListener?): TemplateMenuItemViewModel {
        onMutation()
        this.clickListener = clickListener
        return this
    }
}
