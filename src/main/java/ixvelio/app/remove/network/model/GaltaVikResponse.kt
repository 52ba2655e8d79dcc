package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * Data class for GaltaVik Response.
 *
 * This class models the expected response structure from the GaltaVik API.
 *
 * @property sessionId The ID of the GaltaVik session, if available.
 * @property faces The list of face masks, if available.
 * @property whitenMask The whiten mask, if available.
 */
data class GaltaVikResponse(
    @SerializedName("session_id")
    val sessionId: String?,

    @SerializedName("faces")
    val faces: List<FaceMask>?,

    @SerializedName("whiten_mask")
    val whitenMask: String?
)
