package ixvelio.app.remove.melvovan.screen.home.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ListItemBinding
import util.dpToPx
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * Row view inflated into itself from template_list_white_item_view. A missing child id throws
 * during construction.
 */
class TemplateListItemView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    private val binding: ListItemBinding
    /**
     * 32dp converted to pixels once, using the context density.
     */
    private val thumbnailSize: Int = 32f.dpToPx()

    init {
        LayoutInflater.from(context).inflate(
            R.layout.template_list_white_item_view, this
        )
        val container = findViewById<FrameLayout>(R.id.container)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.container))
        val titleView = findViewById<TextView>(R.id.title)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))
        val thumbnailView = findViewById<ImageView>(R.id.view_thumbnail)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.view_thumbnail))
        binding = ListItemBinding(
            /* rootView = */ this,
            /* container = */ container,
            /* titleView = */ titleView,
            /* thumbnailView = */ thumbnailView
        )
    }

    var clickListener: OnClickListener? = null

    /**
     * Must be assigned before it is read, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var item: Template
}
