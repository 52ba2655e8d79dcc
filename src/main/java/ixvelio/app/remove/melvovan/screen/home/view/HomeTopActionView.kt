/*
 * A top action view that inflates its layout into itself and requires three children. It keeps two
 * of them and this view in a binding object, along with a click-listener field.
 */
package ixvelio.app.remove.melvovan.screen.home.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import ixvelio.app.remove.databinding.HomeTopActionViewBinding
import ixvelio.app.remove.R

class HomeTopActionView(context: Context) :
  FrameLayout(context, null) {
  val binding: HomeTopActionViewBinding
  var clickListener: View.OnClickListener? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.home_top_action_view, this)
    val container = bindOptionalChild<ConstraintLayout>(R.id.btn_add_bg)
    val genericImage = bindOptionalChild<LinearLayout>(R.id.btn_stock_library)
    // This child is looked up only to require its presence; the result is discarded.
    bindOptionalChild<LinearLayout>(R.id.no_image_container)
    binding = HomeTopActionViewBinding(container, this, genericImage)
  }

  /**
   * Throws, naming the missing resource, when a required child is absent.
   */
  private fun <T : View> bindOptionalChild(id: Int): T {
    return ViewBindings.findChildViewById<T>(this, id)
      ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
  }
}
