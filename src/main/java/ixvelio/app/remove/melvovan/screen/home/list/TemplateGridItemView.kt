package ixvelio.app.remove.melvovan.screen.home.list

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import callback.ActionCallback
import coil.load
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template

/**
 * One template cell of a grid (TemplateListItemModel): the template's thumbnail and name, a
 * gridCol-th of the screen wide.
 */
class TemplateGridItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var item: Template? = null
    var gridCol: String? = null
    var clickListener: View.OnClickListener? = null
    var loadMore: ActionCallback? = null

    private val title: TextView
    private val thumbnail: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.template_list_white_item_view, this)
        title = requireViewById<TextView>(R.id.title)
        thumbnail = requireViewById<ImageView>(R.id.view_thumbnail)
    }

    /** Shows [item] (nothing without one), hands a tap to [clickListener] and asks [loadMore] for the next page. */
    fun render() {
        val template = item ?: return
        // A gridCol that is no number counts as 2 columns.
        val columns = gridCol?.toFloatOrNull() ?: 2f
        layoutParams?.let { layoutParams = it.apply { width = (Resources.getSystem().displayMetrics.widthPixels / columns).toInt() } }
        val name = template.name.orEmpty()
        title.isVisible = name.isNotBlank()
        title.text = name
        thumbnail.load(template.optimizeThumbnailUrl) { placeholder(R.drawable.ic_image_place_holder) }
        setOnClickListener(clickListener)
        loadMore?.onAction()
    }
}
