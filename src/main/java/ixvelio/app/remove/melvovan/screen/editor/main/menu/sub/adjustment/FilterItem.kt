package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One adjustment of the layer adjust sub-menu: its key (a LayerAdjust id), title, icon, range,
 * default and the slider's value type, with the value the menu currently holds.
 */
class FilterItem(
    val id: String,
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    val min: Float,
    val max: Float,
    val defaultValue: Float,
    val valueType: Int,
) {
    var value: Float = defaultValue
        private set

    /** Kept inside min..max. */
    fun applyValue(value: Float) {
        this.value = value.coerceIn(min, max)
    }
}
