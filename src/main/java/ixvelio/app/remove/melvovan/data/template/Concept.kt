/*
 * Models one template element that Gson reads from the JSON keys in its SerializedName
 * annotations, and that can be passed as a Parcelable. Every field except id and position defaults
 * to null, and position cannot be null. Color and flip state come from searching effects by name,
 * and isGraphic combines the color with the label.
 */
package ixvelio.app.remove.melvovan.data.template

import app.tasks2.isNotNullOrEmpty
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import util.orFalse

@Parcelize
data class Concept(
    @SerializedName("id")
    val id: String?,
    @SerializedName("image")
    val image: Image? = null,
    @SerializedName("text")
    val text: Text? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("isLocked")
    val isLocked: Boolean? = null,
    @SerializedName("position")
    val position: Position,
    @SerializedName("wasReplaced")
    val wasReplaced: Boolean? = null,
    @SerializedName("is_replaceable")
    val isReplaceable: Boolean? = null,
    @SerializedName("effects")
    val effects: List<Effect>? = null,
    @SerializedName("is_show")
    val isShow: Boolean? = null,
    @SerializedName("is_auto_light_on")
    val isAutoLightOn: Boolean? = null,
    @SerializedName("auto_light_image_path")
    val autoLightImage: String? = null,
    @SerializedName("is_not_remove_bg")
    val isNotRemoveBg: Boolean? = null,
    @SerializedName("is_main")
    val isMain: Boolean? = null,
    @SerializedName("is_masking")
    val isMasking: Boolean? = null
) : Parcelable {

    /**
     * Takes the first effect named "color" and returns its color attribute, or null if effects is
     * null, no effect has that name, or its attributes are null.
     */
    fun getColor(): String? {
        return effects?.find { it.name == "color" }
            ?.attributes?.color
    }

    fun isFlipHorizontal(): Boolean {
        return effects?.find { it.name == "flip_horizontal" } != null
    }

    fun isFlipVertical(): Boolean {
        return effects?.find { it.name == "flip_vertical" } != null
    }

    /**
     * True for a non-empty color, or for a label equal to "graphic" ignoring case, so "Graphic"
     * also counts.
     */
    fun isGraphic(): Boolean {
        return getColor().isNotNullOrEmpty() || label?.equals("graphic", ignoreCase = true).orFalse()
    }

    companion object {
        const val IS_FROM_LOCAL = "from_local"
    }
}
