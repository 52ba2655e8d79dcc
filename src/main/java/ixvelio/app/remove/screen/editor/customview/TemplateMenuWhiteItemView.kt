/*
 * Holds one cell of the template menu. The three setters only store the template, the click
 * listener and the selected flag, and nothing reaches the view until refresh applies them
 * together: it installs the listener, starts a Coil load of a non-blank thumbnail into the
 * thumbnail image view, and shows or hides the selection overlay.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import coil.Coil
import coil.request.ImageRequest
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Cell of the "template_white" section: the template's thumbnail drawn small and centred; refresh
 * must be called after the template and flags are set.
 */
class TemplateMenuWhiteItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    class Binding(val imageView: ImageView, val selectedOverlay: FrameLayout)

    val binding: Binding

    private var template: Template? = null
    private var clickListener: View.OnClickListener? = null
    private var itemSelected = false

    init {
        LayoutInflater.from(context).inflate(R.layout.template_menu_item_view, this)
        // The layout is already attached to this FrameLayout by inflate, so both children are
        // looked up once here, and the non-null assertions throw at construction if the layout
        // lacks either id.
        binding = Binding(
            ViewBindings.findChildViewById(this, R.id.view_thumbnail)!!,
            ViewBindings.findChildViewById(this, R.id.selected_overlay)!!,
        )
    }

    fun setTemplate(template: Template?) {
        this.template = template
    }

    fun setClickListener(clickListener: View.OnClickListener?) {
        this.clickListener = clickListener
    }

    fun setItemSelected(itemSelected: Boolean) {
        this.itemSelected = itemSelected
    }

    fun refresh() {
        setOnClickListener(clickListener)
        val thumbnail = template?.thumbnail
        // A null template or a null or blank thumbnail starts no load and leaves the image view as
        // it is.
        if (!thumbnail.isNullOrBlank()) {
            val request = ImageRequest.Builder(context).data(thumbnail).target(binding.imageView).build()
            Coil.imageLoader(context).enqueue(request)
        }
        binding.selectedOverlay.visibility = if (itemSelected) VISIBLE else GONE
    }
}
