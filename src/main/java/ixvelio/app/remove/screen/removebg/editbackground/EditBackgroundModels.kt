/*
 * Defines the background list's Epoxy models in code. Each model builds its view in buildView,
 * sized through the dp helper, and bind copies the model's fields onto that view. Setters return
 * the model so calls can chain, and the overridden id methods keep the concrete type for that
 * chaining. Because views are recycled, every bind sets the click listener again, so no stale
 * listener survives from an earlier item.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.airbnb.epoxy.EpoxyModelWithView

/** Epoxy models of the background list, built in code. */
private fun Int.dp(view: View) = (this * view.resources.displayMetrics.density).toInt()

/** An 8dp gap between two items. */
class Space8dpViewModel_ : EpoxyModelWithView<View>() {
    override fun buildView(parent: ViewGroup): View = View(parent.context).apply {
        // The gap is 8dp wide and 1 pixel tall; the height is in pixels, not dp.
        layoutParams = ViewGroup.LayoutParams(8.dp(parent), 1)
    }

    override fun id(id: CharSequence?): Space8dpViewModel_ = apply { super.id(id) }
}

/** The entry that opens the colour picker. */
class BrushMode : EpoxyModelWithView<View>() {
    private var clickListener: ((View) -> Unit)? = null

    /**
     * Returns the model so the call can be chained with the others.
     */
    fun clickListener(listener: (View) -> Unit) = apply { clickListener = listener }

    override fun buildView(parent: ViewGroup): View = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(40.dp(parent), 40.dp(parent))
        text = "+"
        gravity = android.view.Gravity.CENTER
    }

    override fun bind(view: View) {
        // With no listener set, null is passed, which clears any listener left on a recycled view.
        view.setOnClickListener(clickListener?.let { listener -> View.OnClickListener { listener(it) } })
    }
}

/** One colour swatch; selected swatches get a dark ring. */
class ColorItemViewModel_ : EpoxyModelWithView<View>() {
    /**
     * Must be set before colorType() is read, or reading it throws.
     */
    private lateinit var colorType: ColorPalette
    private var itemSelected = false
    /**
     * Stays white until color is set. Color.parseColor in bind throws IllegalArgumentException on
     * a string it cannot parse.
     */
    private var color = "#FFFFFF"
    private var clickListener: ((ColorItemViewModel_, View, View, Int) -> Unit)? = null

    fun colorType(type: ColorPalette) = apply { colorType = type }
    fun colorType(): ColorPalette = colorType
    fun itemSelected(selected: Boolean) = apply { itemSelected = selected }
    fun color(value: String) = apply { color = value }
    fun clickListener(listener: (ColorItemViewModel_, View, View, Int) -> Unit) = apply { clickListener = listener }

    override fun buildView(parent: ViewGroup): View = View(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(40.dp(parent), 40.dp(parent))
    }

    override fun bind(view: View) {
        // A new drawable is made on every bind, so swatches never share one ring.
        view.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor(this@ColorItemViewModel_.color))
            // At a density of 2, the ring is 6px when selected and 2px otherwise.
            setStroke(if (itemSelected) 3.dp(view) else 1.dp(view), if (itemSelected) Color.DKGRAY else Color.LTGRAY)
        }
        view.isSelected = itemSelected
        // The listener receives this model, the bound view, the clicked view (the same view here)
        // and position 0.
        view.setOnClickListener { clickListener?.invoke(this, view, it, 0) }
    }
}

/** The entry that opens the photo picker; the large form shows while no photo was added. */
open class PhotoPickerModel_ : EpoxyModelWithView<View>() {
    private var clickListener: ((View) -> Unit)? = null
    /**
     * This sets the width only; the height stays 56dp, so the large form is a 160×56dp bar.
     */
    open val sizeDp = 56

    override fun id(id: CharSequence?): PhotoPickerModel_ = apply { super.id(id) }
    fun clickListener(listener: (View) -> Unit) = apply { clickListener = listener }

    override fun buildView(parent: ViewGroup): View = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(sizeDp.dp(parent), 56.dp(parent))
        text = context.getString(ixvelio.app.remove.R.string.edit_background_category_upload)
        gravity = android.view.Gravity.CENTER
    }

    override fun bind(view: View) {
        view.setOnClickListener(clickListener?.let { listener -> View.OnClickListener { listener(it) } })
    }
}

class PhotoPickerLargeModel_ : PhotoPickerModel_() {
    override val sizeDp = 160

    override fun id(id: CharSequence?): PhotoPickerLargeModel_ = apply { super.id(id) }
}

/** One background photo, shown by its thumbnail. */
class PhotoItemViewModel_ : EpoxyModelWithView<PhotoItemView>() {
    private var itemSelected = false
    private var photoUrl = ""
    private var thumbnailUrl = ""
    /**
     * Must be set before bind, which reads it; otherwise bind throws.
     */
    private lateinit var photoType: Photo
    private var clickListener: ((PhotoItemViewModel_, PhotoItemView, View, Int) -> Unit)? = null

    override fun id(id: CharSequence?): PhotoItemViewModel_ = apply { super.id(id) }
    fun itemSelected(selected: Boolean) = apply { itemSelected = selected }
    fun photoUrl(url: String) = apply { photoUrl = url }
    fun photoUrl(): String = photoUrl
    fun thumbnailUrl(url: String) = apply { thumbnailUrl = url }
    fun photoType(type: Photo) = apply { photoType = type }
    fun photoType(): Photo = photoType
    fun clickListener(listener: (PhotoItemViewModel_, PhotoItemView, View, Int) -> Unit) = apply { clickListener = listener }

    override fun buildView(parent: ViewGroup): PhotoItemView = PhotoItemView(parent.context, null).apply {
        layoutParams = ViewGroup.LayoutParams(56.dp(parent), 56.dp(parent))
    }

    override fun bind(view: PhotoItemView) {
        // The view keeps the full photo's URL and its type, while only the thumbnail is loaded
        // into its image.
        view.thumbnailUrl = thumbnailUrl
        view.photoUrl = photoUrl
        view.photoType = photoType
        view.itemSelected = itemSelected
        view.isSelected = itemSelected
        // Coil ties the request to the ImageView, so rebinding to another URL replaces the earlier
        // load.
        view.binding.image.load(thumbnailUrl)
        // As with the swatches, the listener receives this model, the view, the clicked view and
        // position 0.
        view.setOnClickListener { clickListener?.invoke(this, view, it, 0) }
    }
}
