/*
 * Draws one colour swatch as a view built in code and feeds it to Epoxy lists. The model keeps the
 * colour string, the size in dp, the selection and the click listener. bind pushes these onto a
 * possibly recycled view, which parses the colour and redraws. unbind removes the listener, so a
 * recycled view keeps no old callback. equals and hashCode cover selected, color and swatchSize,
 * so a change in any of them makes two models differ. The listener is not compared.
 */
package views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import app.delayed.DensityUtils

/** A round swatch of one backdrop colour, outlined so a white one shows on white; a ring marks the selected one. */
class ProfilePhotoColorView(context: Context) : View(context) {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val outline = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = DensityUtils.dpToPx(1f).toFloat(); color = Color.LTGRAY }
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = DensityUtils.dpToPx(2f).toFloat(); color = Color.rgb(47, 111, 237) }

    fun setColor(color: String) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so every
        // colour the model is given must be parseable, like the default "#FFFFFF".
        fill.color = Color.parseColor(color)
        invalidate()
    }

    fun setSwatchSize(dp: Float) {
        val size = DensityUtils.dpToPx(dp)
        // Each bind replaces the layout params with new square MarginLayoutParams of size by size
        // pixels, so any margins the view had before are reset to zero.
        layoutParams = ViewGroup.MarginLayoutParams(size, size)
    }

    override fun onDraw(canvas: Canvas) {
        val r = minOf(width, height) / 2f
        // Worked example, if dpToPx gives 80 for the size and 4 for the ring. With an 80 px view,
        // r is 40. The fill and the outline use radius 40 - 8 = 32. The ring is centred on 38, so
        // its 4 px stroke covers 36 to 40. It stays inside the view and leaves a 4 px gap around
        // the swatch.
        canvas.drawCircle(width / 2f, height / 2f, r - ring.strokeWidth * 2, fill)
        canvas.drawCircle(width / 2f, height / 2f, r - ring.strokeWidth * 2, outline)
        if (isSelected) canvas.drawCircle(width / 2f, height / 2f, r - ring.strokeWidth / 2, ring)
    }
}

/** Epoxy model of a ProfilePhotoColorView. */
class ProfilePhotoColorViewModel_ : EpoxyModel<ProfilePhotoColorView>() {
    private var selected = false
    private var color = "#FFFFFF"
    private var swatchSize = 40f
    private var clickListener: View.OnClickListener? = null

    fun selected(selected: Boolean) = apply { this.selected = selected }
    fun color(color: String) = apply { this.color = color }
    fun swatchSize(swatchSize: Float) = apply { this.swatchSize = swatchSize }
    fun clickListener(listener: OnModelClickListener<ProfilePhotoColorViewModel_, ProfilePhotoColorView>) = apply {
        clickListener = WrappedEpoxyModelClickListener(listener)
    }

    override fun getDefaultLayout(): Int = throw UnsupportedOperationException()

    // 0 lets Epoxy give the class its own view type, as the view is built in code.
    override fun getViewType(): Int = 0

    override fun buildView(parent: ViewGroup): View = ProfilePhotoColorView(parent.context)

    override fun bind(view: ProfilePhotoColorView) {
        view.setSwatchSize(swatchSize)
        view.setColor(color)
        view.isSelected = selected
        // clickListener stays null when the model was never given one, and setting null clears any
        // listener left on a reused view.
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: ProfilePhotoColorView) {
        view.setOnClickListener(null)
    }

    override fun equals(other: Any?): Boolean = other is ProfilePhotoColorViewModel_ && super.equals(other) &&
        selected == other.selected && color == other.color && swatchSize == other.swatchSize
    override fun hashCode(): Int = ((super.hashCode() * 31 + selected.hashCode()) * 31 + color.hashCode()) * 31 + swatchSize.hashCode()
}

/** Adds a colour swatch model to the controller, set up by the block. */
inline fun EpoxyController.profilePhotoColorView(modelInitializer: ProfilePhotoColorViewModel_.() -> Unit) {
    ProfilePhotoColorViewModel_().apply(modelInitializer).addTo(this)
}
