/*
 * Holds JSON-mapped settings for AI suggestions; each field is nullable, so Gson leaves any absent
 * key as null.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class AiSuggestionConfig(
    @SerializedName("threshold")
    val threshold: Float?,
    @SerializedName("auto_open_tool")
    val autoOpenTool: Boolean?,
    @SerializedName("apply_effect_to_current_image")
    val applyEffectToCurrentImage: Boolean?,
)
