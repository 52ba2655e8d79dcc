/*
 * Pairs an effect name with optional attributes; Concept looks up names such as "color" and
 * "flip_horizontal" to read color and flips.
 */
package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Effect(
    @SerializedName("name")
    val name: String?,
    @SerializedName("attributes")
    val attributes: Attributes? = null
) : Parcelable
