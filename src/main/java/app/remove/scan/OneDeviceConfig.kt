package app.remove.scan

import com.google.gson.annotations.SerializedName

/** On-device features from remote config; text detection gates the text classifier. */
data class OneDeviceConfig(@SerializedName("text_detection") val textDetection: TextDetectionConfig? = null)

data class TextDetectionConfig(
    @SerializedName("enable") val enable: Boolean? = null,
    @SerializedName("accuracy") val accuracy: Float? = null,
)
