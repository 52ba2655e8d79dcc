package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * Video enhancer limits; every field may be absent, in which case callers use their own defaults.
 */
data class VideoEnhancerConfig(
    @SerializedName("expired_after_minute")
    val expiredAfterMinute: Int? = null,
    @SerializedName("valid_time_check_result")
    val validTimeCheckResult: Int? = null,
    @SerializedName("max_video")
    val maxVideo: Int? = null,
    @SerializedName("video_picker_sample")
    val videoPickerSample: List<String>? = null,
)
