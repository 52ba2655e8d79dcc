/*
 * Daily usage limits parsed from JSON, looked up per service through getCounter.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class DailyLimitUsageConfig(
    @SerializedName("enhance_video")
    val enhanceVideo: Int? = null,

    @SerializedName("editor_preview")
    val editorPreview: Int? = null,

    @SerializedName("limit_usage_services")
    val limitUsageServices: Set<String>?
) {
    fun getCounter(service: String): Int? {
        // Only "enhance_video" picks enhanceVideo; every other name falls back to editorPreview,
        // which may be null.
        return if (service.equals("enhance_video")) {
            enhanceVideo
        } else {
            editorPreview
        }
    }
}
