package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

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
    val requiredPro: Boolean? = null
) : Parcelable {
    val nonNullConcepts: List<Concept> get() = concepts.orEmpty()
}
