/*
 * Holds per-day usage counts keyed by service name.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class SaveCounter(
    @SerializedName("day")
    val day: Long,
    @SerializedName("editor_preview")
    val editorPreview: Int? = 0,
    @SerializedName("enhance_video")
    val enhanceVideo: Int? = 0
) {
    fun getCounter(service: String) : Int {
        // A missing count reads as 0, and any unknown service falls back to the editor preview
        // count, so "foo" returns editorPreview.
        return when (service) {
            "enhance_video" -> {
                enhanceVideo ?: 0
            }
            "editor_preview" -> {
                editorPreview ?: 0
            }
            else -> {
                editorPreview ?: 0
            }
        }
    }
}
