/*
 * Row view for one stock photo, laid out like StockCollectionItemView: it inflates
 * stock_photo_item_view into itself, resolves the image and title into a StockItemViewBinding, and
 * holds the item and listener set by StockPhotoItemViewModel.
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
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem

class StockPhotoItemView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    val binding: StockItemViewBinding

    /**
     * The title is searched for only when the image exists; missingId is updated before each
     * lookup so the exception names the first view absent from the layout.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.stock_photo_item_view, this, true)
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

    /**
     * Must be assigned by the model's bind before handlePostBind reads it; reading it earlier
     * throws.
     */
    lateinit var item: StockPhotoItem

    var clickListener: View.OnClickListener? = null
}
