/*
 * Custom row view for one stock collection: it inflates its layout into itself, resolves the image
 * and title children into a StockItemViewBinding, and holds the item and click listener that
 * StockCollectionItemViewModel assigns in bind and reads back in handlePostBind.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem

class StockCollectionItemView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    val binding: StockItemViewBinding

    /**
     * The title is looked up only when the image exists, and missingId is updated before each
     * lookup so the thrown message names the first view absent from the layout; with no image, the
     * message names R.id.image.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.stock_collection_item_view, this)
        var missingId = R.id.image
        val image = ViewBindings.findChildViewById<View>(this, R.id.image) as ShapeableImageView?
        val title = if (image != null) {
            missingId = R.id.tv_title
            ViewBindings.findChildViewById<View>(this, R.id.tv_title) as TextView?
        } else {
            null
        }
        if (image == null || title == null) {
            val resourceName = resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        binding = StockItemViewBinding(this, image, title)
    }

    lateinit var item: StockCollectionItem

    var clickListener: View.OnClickListener? = null
}
