/*
 * A template card view that inflates its layout into itself and requires four children, keeping
 * them in a binding object. It also holds the click listener, column count, template and aspect
 * override. HomeTemplateWhiteItemViewModel writes these fields in bind and reads them back in
 * handlePostBind.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ixvelio.app.remove.databinding.HomeTemplateEmptyItemViewBinding
import density.dp
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template

class HomeTemplateEmptyItemView(
  context: Context,
  attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

  val binding: HomeTemplateEmptyItemViewBinding
  var clickListener: View.OnClickListener? = null
  var gridCol: String = ""
  /**
   * Reading this before a model has bound a template throws UninitializedPropertyAccessException.
   */
  lateinit var item: Template
  var maxDimension: String? = null
  /**
   * The model uses this as both the width and height of the thumbnail when a remote thumbnail URL
   * is loaded.
   */
  val thumbnailSize: Int = 24f.dp

  init {
    // Passing this as the root attaches the inflated children directly to this view, so the
    // lookups below search them.
    LayoutInflater.from(context).inflate(R.layout.home_template_empty_item_view, this)
    val container = bindOptionalChild<ConstraintLayout>(R.id.container)
    val previewContainer = bindOptionalChild<FrameLayout>(R.id.preview_container)
    val title = bindOptionalChild<TextView>(R.id.title)
    val thumbnail = bindOptionalChild<ImageView>(R.id.view_thumbnail)
    val views = HomeTemplateEmptyItemViewBinding(0)
    views.container = container
    views.previewContainer = previewContainer
    views.title = title
    views.thumbnail = thumbnail
    binding = views
  }

  /**
   * Throws, naming the missing resource, so a layout that lacks any of the four ids fails while
   * the view is being built.
   */
  private fun <T : View> bindOptionalChild(id: Int): T {
    return ViewBindings.findChildViewById<T>(this, id)
      ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
  }
}
