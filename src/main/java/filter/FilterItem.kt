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
}
