package ixvelio.app.remove.screen.editor.adjustment

import icon.IconSource

/**
 * One adjustment (brightness, contrast, ...): its key [id], title, icon, range and current
 * [intensity], which starts at [defaultValue].
 */
open class AdjustItem(
    val id: String,
    val icon: IconSource,
    val titleRes: Int,
    val iconRes: Int,
    val min: Float,
    val max: Float,
    val defaultValue: Float,
) {
    @JvmField
    var intensity: Float = defaultValue

    /** Kept inside min..max. */
    fun setValue(value: Float) {
        intensity = value.coerceIn(min, max)
    }

    open val settingOptions: List<String>? get() = null
}
