/*
 * Wraps the JSON deep_links array of DeepLinkConfig entries, which may be null.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class CrossPromotionDeeplinksConfig(
    @SerializedName("deep_links")
    val deepLinks: List<DeepLinkConfig>?
)
