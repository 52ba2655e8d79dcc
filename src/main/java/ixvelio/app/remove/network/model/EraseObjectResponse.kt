/*
 * Gson target for an erase response, holding session ids, an event id and the edited image, each
 * left null when missing from the JSON.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class EraseObjectResponse(
    @SerializedName("session_id") val sessionId: String? = null,
    @SerializedName("event_id") val eventId: String? = null,
    @SerializedName("edited_image") val editedImage: Image? = null,

    @SerializedName("result_session_id") val resultSessionId: String? = null,
) {

    /**
     * One image entry, with its id, image and mask strings.
     */
    data class Image(
        @SerializedName("image_id") val imageId: String?,

        @SerializedName("image") val image: String?,

        @SerializedName("mask") val mask: String?,
    )
}
