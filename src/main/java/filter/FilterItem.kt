package filter

import androidx.annotation.StringRes

/**
 * A blur filter of the blur background screen: its type (the model id), its name and its
 * intensity (0..100).
 */
data class FilterItem(
    val type: String,
    @StringRes val name: Int,
    val percentage: Float = 0f,
    val thumbnail: String? = null,
) {
    fun intensity(): Float = percentage

    /** The same blur at [value]; items are immutable, the view model keeps the chosen one. */
    fun setValue(value: Float): FilterItem = copy(percentage = value)

    /** The blur the preview draws: its radius (0..15), as the view model blurs at this intensity. */
    val filter: Float get() = percentage / 100 * 30 / 2
}
