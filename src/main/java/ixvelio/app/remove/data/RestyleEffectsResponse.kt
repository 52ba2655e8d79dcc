/*
 * Wraps the styles list, which is null when built without one.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class RestyleEffectsResponse(
    @SerializedName("styles")
    val styles: List<Effect>? = null
)
