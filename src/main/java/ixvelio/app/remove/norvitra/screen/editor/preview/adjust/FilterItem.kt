package ixvelio.app.remove.norvitra.screen.editor.preview.adjust

import app.effects.FilterEffect
import com.google.android.material.slider.LabelFormatter

/**
 * One preview adjustment: its name, how the slider labels its value, its type and range (0 to 200
 * unless given), and its value, which starts at [defaultValue].
 */
data class FilterItem(
    val name: String,
    val formatter: LabelFormatter,
    val type: AdjustType,
    val minValue: Float,
    val maxValue: Float = 200f,
    val defaultValue: Float = 0f,
) {
    var value: Float = defaultValue

    /** The GPU effect this adjustment drives on the preview, when one is attached. */
    var effect: FilterEffect? = null
}
