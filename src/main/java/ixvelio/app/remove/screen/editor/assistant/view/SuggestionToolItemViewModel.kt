/*
 * Epoxy model that builds SuggestionToolItemView in code and copies toolGroup, itemSelected and
 * clickListener onto it; the post-bind hook then calls bindViews so the view renders them. A diff
 * bind against the previous model copies only the fields that changed. Adding to a controller
 * fails unless toolGroup was assigned. Equality compares the group and selection, but only whether
 * a listener is present, so swapping one listener for another does not count as a change.
 */
package ixvelio.app.remove.screen.editor.assistant.view

import android.view.View
import android.view.ViewGroup
import app.assistant.ToolGroup
import app.listener.ItemClickListener
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet

/** Generated model for [SuggestionToolItemView] */
class SuggestionToolItemViewModel :
  EpoxyModel<SuggestionToolItemView>(),
  GeneratedModel<SuggestionToolItemView> {
  /**
   * Any assignment sets bit 0, which addTo requires before the model may be used.
   */
  var toolGroup: ToolGroup? = null
    set(value) {
      // Marks the required attribute as assigned.
      boundFields.set(0)
      field = value
    }
  val boundFields = BitSet(3)
  var itemSelected: Boolean = false
  var clickListener: View.OnClickListener? = null

  /**
   * Runs after bind, so bindViews reads the fields bind has just copied onto the view.
   */
  override fun handlePostBind(view: SuggestionToolItemView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    view.bindViews()
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: SuggestionToolItemView, position: Int) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
  }

  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
    // The required-field check runs after the model has already been added to the controller.
    if (!boundFields.get(0)) {
      throw IllegalStateException("A value is required for setToolGroup")
    }
  }

  override fun id(id: Long): EpoxyModel<SuggestionToolItemView> {
    super.id(id)
    return this
  }

  override fun bind(view: SuggestionToolItemView) {
    super.bind(view)
    view.clickListener = clickListener
    view.toolGroup = toolGroup!!
    view.itemSelected = itemSelected
  }

  override fun bind(
    view: SuggestionToolItemView,
    previouslyBoundModel: EpoxyModel<*>,
  ) {
    if (previouslyBoundModel !is SuggestionToolItemViewModel) {
      bind(view)
      return
    }
    // Only a listener appearing or disappearing is copied; a non-null listener replacing another
    // keeps the old one on the view, in line with equals.
    if ((clickListener == null) !=
      (previouslyBoundModel.clickListener == null)) {
      view.clickListener = clickListener
    }
    if (toolGroup != previouslyBoundModel.toolGroup) {
      view.toolGroup = toolGroup!!
    }
    if (itemSelected != previouslyBoundModel.itemSelected) {
      view.itemSelected = itemSelected
    }
  }

  /**
   * Drops the listener so a recycled view holds no reference to it; the other fields stay until
   * the next bind.
   */
  override fun unbind(view: SuggestionToolItemView) {
    super.unbind(view)
    view.clickListener = null
  }

  override fun getViewType(): Int = 0

  override fun getDefaultLayout(): Int {
    throw
        UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

  /**
   * The view is created here in code, which is why getDefaultLayout throws.
   */
  override fun buildView(parent: ViewGroup): View {
    val v = SuggestionToolItemView(parent.context, null)
    v.layoutParams =
      ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT)
    return v
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SuggestionToolItemViewModel) return false
    if (!super.equals(other)) return false
    if (toolGroup != other.toolGroup) return false
    if (itemSelected != other.itemSelected) return false
    if ((clickListener == null) != (other.clickListener == null)) return false
    return true
  }

  /**
   * Consistent with equals: the listener adds only 1 or 0 for whether it is present.
   */
  override fun hashCode(): Int {
    var result = super.hashCode() * 28629151
    result += toolGroup?.hashCode() ?: 0
    result = 31 * result + (if (itemSelected) 1 else 0)
    result = 31 * result + (if (clickListener != null) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "SuggestionToolItemViewModel_{" + "toolGroup_ToolGroup=" + toolGroup + ", itemSelected_Boolean=" + itemSelected + ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
  }
}
