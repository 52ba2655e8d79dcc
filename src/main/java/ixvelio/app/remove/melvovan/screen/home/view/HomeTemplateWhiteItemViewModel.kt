/*
 * An Epoxy model that builds a HomeTemplateEmptyItemView in code and fills it from a template.
 * bind copies the four props into the view's fields, and handlePostBind then reads them back to
 * size the card, load the thumbnail and set the title and click listener. A thumbnail URL makes
 * Coil load it; without one, TemplateThumbnails renders or reuses a cached image. equals and
 * hashCode treat the click listener by presence only, so swapping one non-null listener for
 * another does not make a model differ.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import coil.imageLoader
import coil.request.ImageRequest
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import android.view.View.OnClickListener
import strings.ServiceParser
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.home.view.ThumbnailDispatcher as ActionDispatcher
import ixvelio.app.remove.melvovan.data.template.Template
import app.util5.getAspectRatioLabel as dimensionRatio
import app.util5.toAspectRatio as ratio

class HomeTemplateWhiteItemViewModel : EpoxyModel<HomeTemplateEmptyItemView>(),
  GeneratedModel<HomeTemplateEmptyItemView> {

  // Bit 0: item, bit 1: gridCol.
  val assignedAttributes = BitSet(4)

  var clickListener: OnClickListener? = null

  var gridCol: String? = null

  var item: Template? = null

  var maxDimension: String? = null

  // Applies the bound props to the view's layout, thumbnail and title.
  override fun handlePostBind(view: HomeTemplateEmptyItemView, position: Int) {
    // Throws if the model's hash changed after it was added to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    view.binding.previewContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
      dimensionRatio = view.item.dimensionRatio()
    }

    view.binding.container.updateLayoutParams<ConstraintLayout.LayoutParams> {
      // The outer container takes the explicit maxDimension when one is set and otherwise falls
      // back to the template's own ratio label.
      dimensionRatio = view.maxDimension ?: view.item.dimensionRatio()
    }

    // computeItemSize returns null for a non-numeric gridCol, and then the width is left as
    // buildView set it; only the width of the returned pair is applied.
    TemplateThumbnails.computeItemSize(
      view.gridCol,
      view.item.ratio()
    )?.let { size ->
      view.updateLayoutParams {
        width = size.first
      }
    }

    // A non-numeric gridCol counts as two columns here. For example, a 1080 px screen with gridCol
    // "3" gives a render size of 360.
    val numCol = view.gridCol.toFloatOrNull() ?: 2f
    val maxSize =
      Resources.getSystem().displayMetrics.widthPixels / numCol
    val optimizeThumbnailUrl = view.item.optimizeThumbnailUrl
    val thumbnail = view.binding.thumbnail as ImageView

    // A URL is loaded into a square of thumbnailSize over a placeholder; otherwise the thumbnail
    // fills its parent and is rendered locally at maxSize.
    if (!optimizeThumbnailUrl.isNullOrBlank()) {
      val imageLoader = thumbnail.context.imageLoader
      val request = ImageRequest.Builder(thumbnail.context)
        .data(optimizeThumbnailUrl)
        .target(thumbnail)
        .placeholder(R.drawable.ic_image_place_holder)
        .build()
      imageLoader.enqueue(request)
      thumbnail.updateLayoutParams {
        width = view.thumbnailSize
        height = view.thumbnailSize
      }
    } else {
      thumbnail.updateLayoutParams {
        width = MATCH_PARENT
        height = MATCH_PARENT
      }
      TemplateThumbnails.loadThumbnail(
        view,
        view.item,
        maxSize.toInt(),
        ActionDispatcher(view, 8)
      )
    }

    // Prefers the lookup result, then the raw name; if both are null the title is empty and the
    // text view is hidden.
    var title = ServiceParser.getStringByName(
      view.context,
      view.item.name
    ) ?: view.item.name ?: ""
    val titleView = view.binding.title as TextView
    titleView.isVisible = title.isNotBlank()
    titleView.text = title

    // Attaches the listener to the whole card rather than to a child view.
    view.setOnClickListener(view.clickListener)
  }

  override fun handlePreBind(holder: EpoxyViewHolder, view: HomeTemplateEmptyItemView, position: Int) {
    validateStateHasNotChangedSinceAdded(
      "The model was changed between being added to the controller and being bound.",
      position
    )
  }

  /**
   * Registers the model first and only then checks that the gridCol and item bits were set,
   * throwing for whichever is missing.
   */
  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
    if (!assignedAttributes.get(1)) {
      throw IllegalStateException("A value is required for setGridCol")
    }
    if (!assignedAttributes.get(0)) {
      throw IllegalStateException("A value is required for setItem")
    }
  }

  /**
   * The !! assertions throw if gridCol or item is still null at bind time.
   */
  override fun bind(view: HomeTemplateEmptyItemView) {
    view.clickListener = clickListener
    view.maxDimension = maxDimension
    view.gridCol = gridCol!!
    view.item = item!!
  }

  /**
   * With a previous model of the same type, only fields that changed are written; the listener is
   * rewritten only when its presence changes, matching equals.
   */
  override fun bind(view: HomeTemplateEmptyItemView, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is HomeTemplateWhiteItemViewModel) {
      view.clickListener = clickListener
      view.maxDimension = maxDimension
      view.gridCol = gridCol!!
      view.item = item!!
    } else {
      if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
        view.clickListener = clickListener
      }
      if (maxDimension != previouslyBoundModel.maxDimension) {
        view.maxDimension = maxDimension
      }
      if (gridCol != previouslyBoundModel.gridCol) {
        view.gridCol = gridCol!!
      }
      if (item != previouslyBoundModel.item) {
        view.item = item!!
      }
    }
  }

  /**
   * The view is built in code at full width and wrapped height, which is why getDefaultLayout
   * refuses to return a layout.
   */
  override fun buildView(parent: ViewGroup): View {
    val view: View = HomeTemplateEmptyItemView(parent.context, null)
    view.layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)
    return view
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is HomeTemplateWhiteItemViewModel) {
      return false
    }
    if (!super.equals(other)) {
      return false
    }
    if (item != other.item) {
      return false
    }
    if (gridCol != other.gridCol) {
      return false
    }
    if (maxDimension != other.maxDimension) {
      return false
    }
    return (clickListener == null) == (other.clickListener == null)
  }

  override fun hashCode(): Int {
    // Mixes in the same fields that equals compares, with the listener reduced to 1 or 0, so equal
    // models hash equally.
    var result = super.hashCode() * 28629151
    result = (result + (item?.hashCode() ?: 0)) * 31
    result = (result + (gridCol?.hashCode() ?: 0)) * 31
    result = (result + (maxDimension?.hashCode() ?: 0)) * 31
    return result + if (clickListener != null) 1 else 0
  }

  override fun getDefaultLayout(): Int {
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  /**
   * Every instance spans all columns of a grid.
   */
  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int) = totalSpanCount

  override fun getViewType(): Int = 0

  override fun id(id: Long): HomeTemplateWhiteItemViewModel {
    super.id(id)
    return this
  }

  /**
   * Clears only the view's stored listener field; the next bind assigns it again.
   */
  override fun unbind(view: HomeTemplateEmptyItemView) {
    super.unbind(view)
    view.clickListener = null
  }

  override fun toString(): String {
    return "HomeTemplateWhiteItemViewModel_{item_Template=" + item + ", gridCol_String=" + gridCol +
      ", maxDimension_String=" + maxDimension + ", clickListener_OnClickListener=" + clickListener +
      "}" + super.toString()
  }
}
