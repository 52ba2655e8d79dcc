package filters

import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.slider.SnapSlider
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.FilterItem

/** The adjustments a layer offers, keyed as filter.toAdjustmentItems reads them back (opacity defaults to 100). */
object AdjustFilters {
    /** Fresh items at their defaults: brightness, contrast, saturation (-100..100, 0) and opacity (0..100 %, 100). */
    fun defaultItems(): List<FilterItem> = listOf(
        FilterItem("brightness", R.string.editor_adjust_brightness, R.drawable.ic_adjustment_brightness_32, -100f, 100f, 0f, SnapSlider.VALUE_TYPE_NUMBER),
        FilterItem("contrast", R.string.editor_adjust_contrast, R.drawable.ic_adjustment_contrast_32, -100f, 100f, 0f, SnapSlider.VALUE_TYPE_NUMBER),
        FilterItem("saturation", R.string.editor_adjust_saturation, R.drawable.ic_adjustment_saturation_32, -100f, 100f, 0f, SnapSlider.VALUE_TYPE_NUMBER),
        FilterItem("opacity", R.string.layer_menu_opacity, R.drawable.ic_opacity_gray_32dp, 0f, 100f, 100f, SnapSlider.VALUE_TYPE_PERCENT),
    )
}
