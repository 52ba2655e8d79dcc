package widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.collage2.ClipOutlineProvider

/** An image view clipped to rounded corners (the collage canvas's swap indicator). */
class RoundedImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : AppCompatImageView(context, attrs, defStyleAttr) {
    private val outline = ClipOutlineProvider()

    init {
        outlineProvider = outline
        clipToOutline = true
    }

    fun setCornerRadius(radius: Float) {
        outline.radius = radius
        invalidateOutline()
    }
}
