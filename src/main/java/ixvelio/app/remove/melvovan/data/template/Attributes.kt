package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The values of an effect: an amount for adjustments, a colour for colour effects.
 */
@Parcelize
data class Attributes(
    @SerializedName("amount")
    val amount: Float? = null,
    @SerializedName("color")
    val color: String? = null,
    // An outline's and a shadow's values (mapping/ConceptMappers.kt).
    @SerializedName("size")
    val size: Float? = null,
    @SerializedName("blur")
    val blur: Int? = null,
    @SerializedName("opacity")
    val opacity: Float? = null,
    @SerializedName("distance")
    val distance: Float? = null,
    @SerializedName("direction")
    val direction: Float? = null
) : Parcelable
