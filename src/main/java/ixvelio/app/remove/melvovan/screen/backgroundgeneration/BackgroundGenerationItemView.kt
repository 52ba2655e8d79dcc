/*
 * A card for one template in the background-generation grid. Its initializer inflates the layout
 * into the view itself and wraps the children in a binding, failing at once if any child is
 * absent. The Epoxy model assigns item, gridCol, clickListener and loadMore, then reads them back
 * while binding. Because item is lateinit, updateAspectRatio must only run after item has been
 * assigned.
 */
package ixvelio.app.remove.melvovan.screen.backgroundgeneration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.databinding.GenerateBackgroundItemViewBinding
import app.util5.getAspectRatioLabel
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template

class BackgroundGenerationItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    lateinit var item: Template

    /**
     * Column count kept as text; the model parses it as a float, so this empty default falls back
     * to 2 columns.
     */
    var gridCol:String = ""

    var clickListener: View.OnClickListener? = null

    
    var loadMore: (() -> Unit)? = null

    /**
     * Inflating with this as the root attaches the children first, which is why findViewById can
     * find them right after.
     */
    val binding: GenerateBackgroundItemViewBinding = run {
        LayoutInflater.from(context).inflate(R.layout.generate_background_item_view, this)

        GenerateBackgroundItemViewBinding(
            rootView = this,
            iconPro = requireChildView<ImageView>(R.id.icon_pro),
            previewWithThumbnail = requireChildView<CardView>(R.id.preview_with_thumbnail),
            progress = requireChildView<FrameLayout>(R.id.progress),
            title = requireChildView<TextView>(R.id.title),
            viewThumbnail = requireChildView<ImageView>(R.id.view_thumbnail),
        )


    }

    /**
     * Copies the item's aspect-ratio label into the card's constraint dimensionRatio, then
     * reassigns layoutParams so the new ratio is laid out.
     */
    fun updateAspectRatio() {
        binding.previewWithThumbnail.let { loadingGif ->

            (loadingGif.layoutParams as LayoutParams)
                .also {
                    it.dimensionRatio = item.getAspectRatioLabel()
                }
                .let {
                    loadingGif.layoutParams = it
                }

        }
    }

    /**
     * Resolves a child by id, or throws with the resource name so a missing layout view is easy to
     * identify.
     */
    private fun <T : View> requireChildView(id: Int): T =
        findViewById(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(id)))
}
