/*
 * Provides an Epoxy item view for one background image. It inflates a layout holding a shaped
 * image and a selection border, and once Epoxy has set its props it loads the thumbnail, styles
 * the border and attaches the click listener. A selected item shows the border and insets the
 * image by 2dp with no stroke. An unselected item hides the border, removes the margins and draws
 * a 1dp stroke.
 */
package ixvelio.app.remove.screen.minebex.bottommenu.background

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.setMargins
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBindings
import coil.load
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.google.android.material.imageview.ShapeableImageView
import databinding.ImageBgItemViewBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import app.delayed.DensityUtils.dpToPx

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class ImageBgItemView constructor(context: Context) : FrameLayout(context) {


    /**
     * The layout is inflated without attaching and then added by hand, so the binding can be
     * assembled from the inflated root. A missing child id throws.
     */
    private val binding = LayoutInflater.from(context).inflate(R.layout.image_bg_item_view, this, false).let { view ->
        addView(view)
        val bgImage = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.bg_image)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.bg_image))
        val selectedBorder = ViewBindings.findChildViewById<View>(view, R.id.selected_border)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.selected_border))
        ImageBgItemViewBinding(
            view as FrameLayout,
            bgImage,
            selectedBorder
        )
    }

    @set:CallbackProp
    var clickListener: View.OnClickListener? = null

    @set:ModelProp
    var itemSelected: Boolean = false

    /**
     * bind reads this property, so Epoxy must set it before the AfterPropsSet callback runs.
     */
    @set:ModelProp
    lateinit var image: ImageGraphicShape

    /**
     * These pixel sizes are computed once at construction from the display density.
     */
    private val selectedPadding = dpToPx(2f)
    private val unselectedStroke = dpToPx(1f)

    @AfterPropsSet
    fun bind() {
        bindImage()
        bindBorder()
        // This runs on every bind, so a recycled view gets the new listener, or null, instead of
        // the one from its previous item.
        setOnClickListener(clickListener)
    }

    private fun bindBorder() {
        val bgImage = binding.bgImage

        // Both branches set the border visibility, the margins and the stroke, so a recycled view
        // never keeps the other state's styling.
        if (itemSelected) {
            binding.selectedBorder.visibility = View.VISIBLE

            bgImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(
                    selectedPadding,
                    selectedPadding,
                    selectedPadding,
                    selectedPadding
                )
            }

            bgImage.strokeWidth = 0f
        } else {
            binding.selectedBorder.visibility = View.GONE

            bgImage.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(0)
            }
            bgImage.strokeWidth = unselectedStroke.toFloat()
        }
    }

    private fun bindImage() {
        // Coil loads the thumbnail path into the shaped image view.
        binding.bgImage.load(
            image.thumbnailPath
        )
    }
}
