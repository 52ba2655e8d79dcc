/*
 * Plain Gson record of descriptive values, and every property is nullable, so a key absent from
 * the JSON yields null.
 */
package ixvelio.app.remove.melvovan.data.template

import com.google.gson.annotations.SerializedName

data class Metadata(
    @SerializedName("version")
    val version: String?,
    @SerializedName("rawLabel")
    val rawLabel: String?,
    @SerializedName("modelType")
    val modelType: String?,
    @SerializedName("timeSpentManuallyEditing")
    val timeSpentManuallyEditing: Int?,
)
