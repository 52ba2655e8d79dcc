/*
 * Holds a described group of tools parsed from JSON, each tool as an AssistantToolResponse.
 */
package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

data class ToolGroupResponse(
    @SerializedName("tools")
    val tools: List<AssistantToolResponse>,
    @SerializedName("description")
    val description: String,
)
