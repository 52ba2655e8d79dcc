package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A template's backdrop: a colour, or an image placed at a position; generated ones name their style. */
@Parcelize
data class Background(
    @SerializedName("image")
    val image: Image? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("position")
    val position: Position? = null,
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("generation_style_id")
    val generationStyleId: String? = null
) : Parcelable
