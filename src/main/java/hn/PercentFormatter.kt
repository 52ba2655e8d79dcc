package hn

import com.google.android.material.slider.LabelFormatter
import kotlin.math.roundToInt

/** Labels a slider value as a whole percent. */
class PercentFormatter : LabelFormatter {
    override fun getFormattedValue(value: Float): String = "${value.roundToInt()}%"
}
