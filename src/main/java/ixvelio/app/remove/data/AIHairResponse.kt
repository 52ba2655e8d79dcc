package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName as b_2

/**
 * Top-level payload holding the list of available hair styles.
 */
data class AIHairResponse(
    @b_2("styles")
    val styles: List<AIHairStyle>
)
