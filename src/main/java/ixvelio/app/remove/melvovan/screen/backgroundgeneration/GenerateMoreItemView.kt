/*
 * Custom view for the generate-more card. It inflates its layout into itself and builds a binding
 * from the text view, the view itself as root and the pro icon. A missing id fails at construction
 * with a NullPointerException that names the resource.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ixvelio.app.remove.databinding.GenerateBackgroundMoreItemViewBinding as GenerateMoreItemBinding
import ixvelio.app.remove.R

class GenerateMoreItemView : FrameLayout {

    /**
     * Only this constructor exists, so the view is created in code rather than inflated from XML.
     */
    constructor(context: Context) : super(context, null)

    var numMore: Int = 0

    var pro: Boolean = false

    var clickListener: View.OnClickListener? = null

    val binding: GenerateMoreItemBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.generate_background_more_item_view, this)

        binding = GenerateMoreItemBinding(requiredView(R.id.generate_more, TextView::class.java), this, requiredView(R.id.ic_genmore_pro, ImageView::class.java))
        requiredView(R.id.layout_genmore, LinearLayout::class.java)
    }

    private fun<T : View> requiredView(id: Int, type: Class<T>): T {
        val view = findViewById<T>(id)
        if (view == null) {
            val name = this.getResources().getResourceName(id)
            throw NullPointerException(java.lang.String.format("Missing required view with ID: %s", name))
        }
        return view
    }
}
