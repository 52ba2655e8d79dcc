package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import zw.HomeTemplateUtils

@Parcelize
data class Template(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("concepts")
    val concepts: List<Concept>? = null,
    @SerializedName("required_pro")
    val requiredPro: Boolean? = null,
    @SerializedName("aspect_ratio")
    val aspectRatio: AspectRatio = AspectRatio(width ?: 1000, height ?: 1000),
    @SerializedName("background")
    val background: Background? = null,
    @SerializedName("style")
    val style: String? = null,
    @SerializedName("is_pro")
    val isPro: Boolean? = null,
    /** The layout's thumbnails by direction: entry 0 holds "horizontal", entry 1 "vertical" (the collage's layout chips). */
    @SerializedName("layout_thumbnails")
    val layoutThumbnails: List<Map<String, String>>? = null
) : Parcelable {
    val nonNullConcepts: List<Concept> get() = concepts.orEmpty()

    /** The thumbnail from the asset server at half the canvas size; null when the template has none. */
    val optimizeThumbnailUrl: String?
        get() = HomeTemplateUtils.getOptimizeTemplateUrl(aspectRatio.width / 2, aspectRatio.height / 2, thumbnail)

    /** The cache file name of the thumbnail rendered from the template's layers. */
    val cacheThumbnailName: String
        get() = "template_thumbnail_$id.png"

    /** The template's subtype from the backend ("template_white_custom" marks the white custom template). */
    @IgnoredOnParcel
    @SerializedName("subtype")
    val subtype: String? = null
}
