/*
 * A home template category read by Gson, holding its templates and optional ratio data. Parcelize
 * generates the Parcelable code so it can travel in a Bundle. Only id has no default.
 */
package ixvelio.app.remove.melvovan.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import ixvelio.app.remove.melvovan.data.template.Template
import kotlinx.parcelize.Parcelize

@Parcelize
data class MelvoVanHomeTemplateCategory(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val titleName: String? = null,
    @SerializedName("section")
    val section: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("items")
    val items: List<Template>? = null,
    @SerializedName("ratio_name")
    val ratioName: String? = null,
    @SerializedName("ratio")
    val ratio: Float? = null
) : Parcelable
