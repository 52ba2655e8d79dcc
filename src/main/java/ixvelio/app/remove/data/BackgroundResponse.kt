/*
 * Wraps the JSON backgrounds array; an absent key leaves the list null.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class BackgroundResponse(
    @SerializedName("backgrounds")
    val backgrounds: List<PhotoBackground>?
)
