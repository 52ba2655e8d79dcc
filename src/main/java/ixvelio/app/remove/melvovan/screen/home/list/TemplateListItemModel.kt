/*
 * An Epoxy model that binds one Template, a gridCol string, a click listener and a load-more
 * callback onto a TemplateGridItemView, which it builds in code. Setting template or gridCol
 * records a bit in assignedAttributes, and addTo throws unless both bits are set. equals and
 * hashCode cover the template and gridCol, but for each listener they only check whether it is
 * null. As a result, swapping one listener for another does not count as a change. When a view is
 * rebound from a previous model of the same type, only the fields that differ are copied onto it.
 */
package ixvelio.app.remove.melvovan.screen.home.list

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import ixvelio.app.remove.melvovan.data.template.Template
import callback.ActionCallback

class TemplateListItemModel : EpoxyModel<TemplateGridItemView>(), GeneratedModel<TemplateGridItemView> {
  var template: Template? = null
    set(value) {
      assignedAttributes.set(0)
      field = value
    }

  var gridCol: String? = null
    set(value) {
      assignedAttributes.set(1)
      field = value
    }

  // Bit 0: item set, bit 1: gridCol set
  val assignedAttributes = BitSet(4)

  var clickListener: View.OnClickListener? = null

  var loadMoreCallback: ActionCallback? = null

  /**
   * Called after bind, so render sees every field already set on the view.
   */
  override fun handlePostBind(view: TemplateGridItemView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    view.render()
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: TemplateGridItemView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
  }

  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
    // Both required fields are checked once the model has been added; a missing one throws
    // IllegalStateException.
    if (!assignedAttributes.get(1)) {
      throw IllegalStateException("A value is required for setGridCol")
    }
    if (!assignedAttributes.get(0)) {
      throw IllegalStateException("A value is required for setItem")
    }
  }

  /**
   * Full bind, used for a fresh view or when the previous model was of another type; it copies
   * every field.
   */
  override fun bind(view: TemplateGridItemView) {
    view.clickListener = clickListener
    view.gridCol = gridCol
    view.loadMore = loadMoreCallback
    view.item = template
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is TemplateListItemModel) {
      return false
    }
    if (!super.equals(other)) {
      return false
    }
    if (template != other.template) {
      return false
    }
    if (gridCol != other.gridCol) {
      return false
    }
    // Listeners are compared only as null or non-null, so two models that hold different non-null
    // listeners are still equal.
    if ((clickListener == null) != (other.clickListener == null)) {
      return false
    }
    return (loadMoreCallback == null) == (other.loadMoreCallback == null)
  }

  /**
   * Partial bind: a listener is set again only when it changes between null and non-null, and
   * template and gridCol are set only when they differ.
   */
  override fun bind(view: TemplateGridItemView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is TemplateListItemModel) {
      bind(view)
      return
    }
    if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
      view.clickListener = clickListener
    }
    if (gridCol != previouslyBoundModel.gridCol) {
      view.gridCol = gridCol
    }
    if ((loadMoreCallback == null) != (previouslyBoundModel.loadMoreCallback == null)) {
      view.loadMore = loadMoreCallback
    }
    if (template != previouslyBoundModel.template) {
      view.item = template
    }
  }

  override fun buildView(parent: ViewGroup): View {
    val view = TemplateGridItemView(parent.context, null)
    view.layoutParams = ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    return view
  }

  override fun hashCode(): Int {
    // Mixes the same fields as equals, counting each listener as 1 or 0, which keeps equal models
    // at equal hashes; Int overflow wraps around.
    var result = super.hashCode() * 28629151
    result = (result + (template?.hashCode() ?: 0)) * 31
    result = (result + (gridCol?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
    return result * 31 + (if (loadMoreCallback != null) 1 else 0)
  }

  override fun getDefaultLayout(): Int {
    // There is no layout resource, because buildView constructs the view.
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
    // Returns the total span count, so in a span-based grid each item fills a whole row.
    return totalSpanCount
  }

  override fun getViewType(): Int {
    return 0
  }

  override fun id(id: Long): EpoxyModel<TemplateGridItemView> {
    super.id(id)
    return this
  }

  /**
   * Clears both callbacks so a recycled view does not keep the old ones; gridCol and item keep
   * their last values.
   */
  override fun unbind(view: TemplateGridItemView) {
    view.clickListener = null
    view.loadMore = null
  }

  override fun toString(): String {
    return "TemplateListItemViewModel_{item_Template=" + template + ", gridCol_String=" + gridCol +
      ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
  }
}
