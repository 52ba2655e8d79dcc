package hn

import com.google.android.material.slider.LabelFormatter
import kotlin.math.roundToInt

/** Labels a slider value as whole degrees. */
class AngleFormatter : LabelFormatter {
    override fun getFormattedValue(value: Float): String = "${value.roundToInt()}°"
}
