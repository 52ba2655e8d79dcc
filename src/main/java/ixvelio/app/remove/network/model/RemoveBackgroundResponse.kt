/*
 * Gson-mapped background-removal result carrying output, box and object fields, Parcelable so it
 * can be passed through a Bundle or Intent.
 */
package ixvelio.app.remove.network.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RemoveBackgroundResponse(
    @SerializedName("output")
    val outputImage: String?,
    @SerializedName("box")
    val box: List<Int>? = emptyList(),
    @SerializedName("object")
    val obj: String?
) : Parcelable
