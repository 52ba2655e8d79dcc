/*
 * Epoxy model that puts a Template, a selection flag and a click listener onto a
 * TemplateMenuWhiteItemView built in code. Each fluent setter calls onMutation so Epoxy can detect
 * changes made after the model is added, and addTo requires that template(...) has been called.
 * Equality, hashing and partial rebinding compare the template and the selection by value but the
 * click listener only by presence. Replacing one non-null listener with another therefore does not
 * rebind it.
 */
package ixvelio.app.remove.screen.editor.customview

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import ixvelio.app.remove.melvovan.data.template.Template
import app.delayed.DensityUtils
import java.util.BitSet

class TemplateMenuWhiteItemModel :
    EpoxyModel<TemplateMenuWhiteItemView>(), GeneratedModel<TemplateMenuWhiteItemView> {
  var template: Template? = null

  /**
   * Bit 0 records that template(...) was called; no other bit is read here.
   */
  val assignedAttributes = BitSet(3)

  var itemSelected: Boolean = false

  var clickListener: View.OnClickListener? = null

  override fun handlePostBind(view: TemplateMenuWhiteItemView, position: Int) {
    // Fails when the model's state differs from what it was when added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    view.refresh()
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: TemplateMenuWhiteItemView, position: Int) {
    validateStateHasNotChangedSinceAdded(
        "The model was changed between being added to the controller and being bound.",
        position)
  }

  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
    // Assigning the public template property directly does not set bit 0, so only the fluent
    // setter satisfies this check.
    if (!assignedAttributes.get(0)) {
      throw IllegalStateException("A value is required for setTemplate")
    }
  }

  override fun bind(view: TemplateMenuWhiteItemView) {
    view.setTemplate(template)
    view.setClickListener(clickListener)
    view.setItemSelected(itemSelected)
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is TemplateMenuWhiteItemModel) {
      return false
    }
    if (!super.equals(other)) {
      return false
    }
    if (template != other.template) {
      return false
    }
    if (itemSelected != other.itemSelected) {
      return false
    }
    return (clickListener == null) == (other.clickListener == null)
  }

  /**
   * When the previous model has the same type, only the fields that changed are pushed to the
   * view; otherwise every field is set, as in bind(view).
   */
  override fun bind(view: TemplateMenuWhiteItemView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is TemplateMenuWhiteItemModel) {
      view.setTemplate(template)
      view.setClickListener(clickListener)
      view.setItemSelected(itemSelected)
    } else {
      if (template != previouslyBoundModel.template) {
        view.setTemplate(template)
      }
      if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
        view.setClickListener(clickListener)
      }
      if (itemSelected != previouslyBoundModel.itemSelected) {
        view.setItemSelected(itemSelected)
      }
    }
  }

  /**
   * The icon is shrunk to a 24dp square and centered without upscaling, while the item itself
   * wraps its content.
   */
  override fun buildView(parent: ViewGroup): TemplateMenuWhiteItemView {
    val templateMenuItemView = TemplateMenuWhiteItemView(parent.context, null)
    templateMenuItemView.binding.imageView.run {
      updateLayoutParams<FrameLayout.LayoutParams> {
        width = DensityUtils.dpToPx(24.0f)
        height = DensityUtils.dpToPx(24.0f)
      }
      scaleType = ImageView.ScaleType.CENTER_INSIDE
    }
    templateMenuItemView.layoutParams =
        ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return templateMenuItemView
  }

  override fun hashCode(): Int {
    // Mixes the parent hash, the template hash (0 for null), the selection as 0/1 and listener
    // presence as 0/1, matching the fields equals compares.
    val result = super.hashCode() * 28629151
    return ((result + (template?.hashCode() ?: 0)) * 31 + (if (itemSelected) 1 else 0)) * 31 +
        (if (clickListener != null) 1 else 0)
  }

  /**
   * There is no layout resource, because buildView creates the view in code.
   */
  override fun getDefaultLayout(): Int {
    throw UnsupportedOperationException(
        "Layout resources are unsupported for views created programmatically."
    )
  }

  /**
   * Each item spans the full row of a grid.
   */
  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
    return totalSpanCount
  }

  override fun getViewType(): Int {
    return 0
  }

  override fun id(id: Long): TemplateMenuWhiteItemModel {
    super.id(id)
    return this
  }

  /**
   * Clearing the listener on unbind keeps a recycled view from firing clicks for this model.
   */
  override fun unbind(view: TemplateMenuWhiteItemView) {
    view.setClickListener(null)
  }

  override fun toString(): String {
    return "TemplateMenuWhiteItemViewModel_{template_Template=" + template + ", itemSelected_Boolean=" + itemSelected +
        ", clickListener_OnClickListener=" + clickListener + "}" + super.toString()
  }

  override fun id(id: CharSequence?): TemplateMenuWhiteItemModel {
    super.id(id)
    return this
  }

  fun template(template: Template): TemplateMenuWhiteItemModel {
    assignedAttributes.set(0)
    onMutation()
    this.template = template
    return this
  }

  fun itemSelected(itemSelected: Boolean): TemplateMenuWhiteItemModel {
    onMutation()
    this.itemSelected = itemSelected
    return this
  }

  fun clickListener(clickListener: View.OnClickListener?): TemplateMenuWhiteItemModel {
    onMutation()
    this.clickListener = clickListener
    return this
  }
}
