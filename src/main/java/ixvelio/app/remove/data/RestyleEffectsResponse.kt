package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName as b_2

/**
 * Null when the styles key is absent, distinct from an empty list.
 */
data class RestyleEffectsResponse(
    @b_2("styles")
    val styles: List<Effect>? = null
)
