package ixvelio.app.remove.melvovan.customview.slider

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.slider.Slider

/**
 * The layer adjust sub-menu's slider: a material Slider whose label shows the value as a whole
 * number, with a '%' when valueType is VALUE_TYPE_PERCENT, and whose touch listener gets this type.
 */
class SnapSlider(context: Context, attrs: AttributeSet?) : Slider(context, attrs) {

    var valueType: Int = VALUE_TYPE_NUMBER

    init {
        setLabelFormatter { value ->
            if (valueType == VALUE_TYPE_PERCENT) "${value.toInt()}%" else value.toInt().toString()
        }
    }

    interface OnSliderTouchListener {
        fun onStartTrackingTouch(slider: SnapSlider)

        fun onStopTrackingTouch(slider: SnapSlider)
    }

    fun addOnSliderTouchListener(listener: OnSliderTouchListener) {
        addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) = listener.onStartTrackingTouch(this@SnapSlider)

            override fun onStopTrackingTouch(slider: Slider) = listener.onStopTrackingTouch(this@SnapSlider)
        })
    }

    companion object {
        const val VALUE_TYPE_NUMBER = 0
        const val VALUE_TYPE_PERCENT = 1
    }
}
