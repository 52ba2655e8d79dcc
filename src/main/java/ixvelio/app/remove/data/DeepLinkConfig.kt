package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

/**
 * A cross-promotion entry: the feature it stands for and the deferred deep link that opens it.
 */
data class DeepLinkConfig(
    @SerializedName("feature")
    val feature: String?,
    @SerializedName("deferred_deep_link")
    val deferredDeepLink: String?
)
