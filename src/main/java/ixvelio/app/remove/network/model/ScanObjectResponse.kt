/*
 * Scan reply whose defaults give empty strings and lists when fields are absent, while
 * suggestObjectIds stays null unless the server sends it.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class ScanObjectResponse(
    @SerializedName("event_id")
    val eventId: String = "",
    @SerializedName("session_id")
    val sessionId: String = "",
    @SerializedName("detected_objects")
    val objects: List<DetectObjectModel> = emptyList(),
    @SerializedName("suggest_object_ids")
    val suggestObjectIds: List<String>? = null
)
