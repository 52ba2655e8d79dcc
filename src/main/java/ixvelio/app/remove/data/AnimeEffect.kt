/*
 * Gson-parsed description of one style entry: id, thumbnail, category, premium flag, plus optional
 * previews and try-on data.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class AnimeEffect(
    @SerializedName("name")
    val name: String?,

    @SerializedName("id")
    val styleId: String?,

    @SerializedName("thumbnail_url")
    val thumbnailUrl: String?,

    @SerializedName("category")
    val category: String?,

    @SerializedName("premium")
    val isPremium: Boolean,

    @SerializedName("has_v2")
    val hasV2: Boolean?,

    @SerializedName("pro_preset_previews")
    val proPresetPreviews: List<ProPresetPreview>?,

    @SerializedName("try_on")
    val tryOnData: TryOnData?
) {
    /**
     * True only for a premium effect with at least one preview; a null or empty preview list gives
     * false.
     */
    fun isPresetPreviewAvailable(): Boolean {
        return isPremium && !proPresetPreviews.isNullOrEmpty()
    }
}
