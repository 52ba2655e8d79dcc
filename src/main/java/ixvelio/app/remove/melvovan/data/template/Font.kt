/*
 * Holds a font's variant and family name, both nullable, read from the "variant" and "family_name"
 * JSON keys.
 */
package ixvelio.app.remove.melvovan.data.template

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Font(
    @SerializedName("variant")
    val variant: String?,
    @SerializedName("family_name")
    val familyName: String?
) : Parcelable
