package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * sessionId and mask are non-null, so they are expected in every response. The two flags can be
 * null.
 */
data class TextDetectionResponse(
    @b_2("session_id")
    val sessionId: String,
    @b_2("event_id")
    val eventId: String?,
    @b_2("mask")
    val mask: String,
    @b_2("having_text")
    val havingText: Boolean?,
    @b_2("having_wire")
    val havingWire: Boolean?
)
