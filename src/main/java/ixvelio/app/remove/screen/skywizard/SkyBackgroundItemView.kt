/*
 * Draws one sky background choice as a rounded, elevated card. The caller fills the public fields
 * and then calls bind, which pushes them into the child views. The constructor inflates the layout
 * into the card itself and resolves each child view by id, throwing NullPointerException when one
 * is absent. A selected item shows the selected overlay, and shows the filter overlay only while
 * it is not loading; a loading item shows and spins the loading image. Changing a field redraws
 * nothing by itself, so bind must run again after each change.
 */
package ixvelio.app.remove.screen.skywizard

import app.editor.state.ScreenItemFactory
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.coroutines.AppBridge
import app.databinding.SkyBackgroundItemViewBinding
import coil.load
import com.google.android.material.imageview.ShapeableImageView
import ixvelio.app.remove.R
import ixvelio.app.remove.data.PhotoBackground

class SkyBackgroundItemView(
    context: Context,
    attrs: AttributeSet?,
) : CardView(context, attrs) {
    private val binding: SkyBackgroundItemViewBinding

    /**
     * Must be assigned before bind, which reads its thumbnail URL and name; being lateinit,
     * reading it unassigned throws.
     */
    lateinit var photoBackground: PhotoBackground
    var itemSelected: Boolean = false
    var loading: Boolean = false
    var pro: Boolean = false
    var clickListener: View.OnClickListener? = null

    /**
     * The animation is created on first access and then shared by every later bind; the getter
     * casts the value to RotateAnimation, so any other value type fails there.
     */
    private val loadingAnimationLazy = lazy(ScreenItemFactory(17))
    private val loadingAnimation: RotateAnimation
        get() = loadingAnimationLazy.value as RotateAnimation

    fun bind() {
        // Coil loads the thumbnail into the image view asynchronously; the empty block keeps the
        // default request options.
        binding.imageView.load(photoBackground.thumbnailUrl) { }
        binding.title.apply {
            text = photoBackground.name
            isSelected = itemSelected
        }
        binding.selectedView.setVisibility(if (itemSelected) VISIBLE else GONE)
        // Worked cases: selected and loading hides the filter while the spinner shows; selected
        // and not loading shows the filter; unselected hides both overlays.
        binding.filter.setVisibility(if (itemSelected && !loading) VISIBLE else GONE)
        binding.loading.apply {
            setVisibility(if (loading) VISIBLE else GONE)
            // clearAnimation stops a spin left by an earlier bind when the same view is rebound
            // for an item that is no longer loading.
            if (loading) startAnimation(loadingAnimation) else clearAnimation()
        }
        setOnClickListener(clickListener)
        binding.icPremium.setVisibility(if (pro) VISIBLE else GONE)
    }

    init {
        // Inflating with this card as the parent places the layout's views directly under it, so
        // the id lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.sky_background_item_view, this)
        val filter = ViewBindings.findChildViewById<ImageView>(this, R.id.filter)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.filter)}")
        val icPremium = ViewBindings.findChildViewById<ImageView>(this, R.id.ic_premium)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.ic_premium)}")
        val imageView = ViewBindings.findChildViewById<ShapeableImageView>(this, R.id.image_view)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.image_view)}")
        val loading = ViewBindings.findChildViewById<ImageView>(this, R.id.loading)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.loading)}")
        val selectedView = ViewBindings.findChildViewById<View>(this, R.id.selected_view)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.selected_view)}")
        val title = ViewBindings.findChildViewById<TextView>(this, R.id.title)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.title)}")

        // The binding is assembled by hand from the views found above, in the constructor's
        // parameter order.
        binding = SkyBackgroundItemViewBinding(
            this,
            filter,
            icPremium,
            imageView,
            loading,
            selectedView,
            title,
        )
        // Elevation and corner radius come from dimension resources as whole pixels, converted to
        // float for the card setters.
        val dimension = resources.getDimensionPixelSize(R.dimen.elevation_banner).toFloat()
        setCardElevation(dimension)
        setRadius(resources.getDimensionPixelSize(R.dimen.radius_6dp).toFloat())
    }
}
