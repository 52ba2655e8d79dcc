/*
 * Wraps the JSON banners array as a non-null list of banner item configs.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class HomeBannersConfig(
    @SerializedName("banners") val banners: List<HomeBannerItemConfig>,
)
