/*
 * One page of home categories as Gson reads it; both the list and the next-page value may be null.
 */
package ixvelio.app.remove.melvovan.data

import com.google.gson.annotations.SerializedName

data class MelvoVanHomeCategoryResponse(
    @SerializedName("data")
    val data: List<MelvoVanHomeTemplateCategory>?,
    @SerializedName("next_page")
    val nextPage: String?
)
