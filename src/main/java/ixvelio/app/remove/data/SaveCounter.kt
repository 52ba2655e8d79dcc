package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName as b_2

data class SaveCounter(
    @b_2("day")
    val day: Long,
    @b_2("editor_preview")
    val editorPreview: Int? = 0,
    @b_2("enhance_video")
    val enhanceVideo: Int? = 0
) {
    /**
     * Unknown service names fall back to the editor preview count, and null counts read as 0.
     */
    fun getCounter(service: String) : Int {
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
