package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName

/**
 * AssistantToolResponse
 *
 * Represents a structured response from the assistant,
 * indicating which tool should be used, along with its arguments.
 *
 * @property toolName Name of the tool the assistant chose.
 * @property toolArgs Map of arguments for the tool.
 * @property confidenceScore Assistant’s confidence in choosing this tool.
 */
data class AssistantToolResponse(
    @SerializedName("tool_name") val toolName: String,
    @SerializedName("tool_args") val toolArgs: Map<String, String>?,
    @SerializedName("confidence_score") val confidenceScore: Double
)
