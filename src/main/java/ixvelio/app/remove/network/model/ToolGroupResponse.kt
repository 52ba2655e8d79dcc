package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both tools and description are declared non-null, so callers expect them in every response.
 */
data class ToolGroupResponse(
    @b_2("tools")
    val tools: List<AssistantToolResponse>,
    @b_2("description")
    val description: String,
)
