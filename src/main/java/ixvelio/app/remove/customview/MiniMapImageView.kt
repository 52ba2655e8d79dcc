package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import ixvelio.app.remove.R
import ixvelio.app.remove.databinding.MinimapViewBinding
import com.otaliastudios.zoom.ZoomLayout

/**
 * FrameLayout containing a MagnifierView inside a card.
 */
class MiniMapImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    // --- Properties ---
    private val binding = MinimapViewBinding
        .inflate(LayoutInflater.from(context), this)

    /** Area covered by the magnifier card at the top-left corner, including the offset. */
    private val leftPositionRect: RectF
        get() {
            // The offset widens the corner zone so the card moves away before a touch reaches its
            // edge.
            val offset = resources.getDimensionPixelOffset(R.dimen.minimap_offset)
            return RectF(
                /* left = */ 0f,
                /* top = */ 0f,
                /* right = */ binding.magnifierCardView.width + offset.toFloat(),
                /* bottom = */ binding.magnifierCardView.height + offset.toFloat(),
            )
        }

    // --- Public Methods ---

    /**
     * Sets up the magnifier view: corner position, touch coordinates, crop radius, and mirroring.
     */
    fun showMagnifier(
        magnifierSource: ZoomLayout,
        touchX: Float,
        touchY: Float,
        radiusCrop: Float,
        mirrored: Boolean,
    ) {
        // Visibility is only set here; the view is never hidden again within this class.
        visibility = VISIBLE

        adjustMagnifierPosition(touchX, touchY)

        // Magnifier setup
        binding.magnifierView.apply {
            target = magnifierSource
            this.touchX = touchX
            this.touchY = touchY
            radius = radiusCrop
            this.mirrored = mirrored
            // Redraws with the new target, touch point, radius and mirroring.
            invalidate()
        }
    }

    /** Moves the magnifier card between start and end positions based on touch point. */
    private fun adjustMagnifierPosition(touchX: Float, touchY: Float) {
        // When the touch falls inside the top-left card area, the card moves to the end so it does
        // not cover the finger.
        val isLeft = leftPositionRect.contains(touchX, touchY)
        (binding.magnifierCardView.layoutParams as LayoutParams).apply {
            gravity = if (isLeft) Gravity.END else Gravity.START
        }.run {
            // Reassigning layoutParams triggers a relayout with the new gravity.
            binding.magnifierCardView.layoutParams = this
        }
    }
}
