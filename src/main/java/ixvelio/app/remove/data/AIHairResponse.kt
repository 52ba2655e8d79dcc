/*
 * Gson-mapped JSON root that holds the list under the styles key.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class AIHairResponse(
    @SerializedName("styles")
    val styles: List<AIHairStyle>
)
