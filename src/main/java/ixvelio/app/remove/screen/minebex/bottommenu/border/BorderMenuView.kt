package ixvelio.app.remove.screen.minebex.bottommenu.border

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.remove.border.BorderSliderListener
import app.remove.border.BorderSliderListener2
import com.google.android.material.slider.Slider
import ixvelio.app.remove.R

/**
 * The collage's border menu: a border size and a corner radius slider. Moving a slider previews
 * on the canvas (BorderSliderListener); letting it go is a history step (BorderSliderListener2).
 */
class BorderMenuView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /** Without a host the sliders' changes are dropped. */
    @JvmField
    var callbacks: BorderMenuHost? = null

    val sliderBorderSize: Slider
    val sliderCornerRadius: Slider

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.photo_collage_border_menu_view, this)
        sliderBorderSize = requireViewById(R.id.slider_border_size)
        sliderCornerRadius = requireViewById(R.id.slider_corner_radius)
        sliderBorderSize.addOnChangeListener(BorderSliderListener(this, 0))
        sliderBorderSize.addOnSliderTouchListener(BorderSliderListener2(this, 0))
        sliderCornerRadius.addOnChangeListener(BorderSliderListener(this, 1))
        sliderCornerRadius.addOnSliderTouchListener(BorderSliderListener2(this, 1))
    }

    /** Shows the collage's border size (kept within the slider's range). */
    fun setBorderSize(size: Float) {
        sliderBorderSize.value = size.coerceIn(sliderBorderSize.valueFrom, sliderBorderSize.valueTo)
    }

    /** Shows the collage's corner radius (kept within the slider's range). */
    fun setCornerRadius(radius: Float) {
        sliderCornerRadius.value = radius.coerceIn(sliderCornerRadius.valueFrom, sliderCornerRadius.valueTo)
    }
}
