package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName as b_2

/**
 * The banners list is non-null in Kotlin but has no default, so a payload without the key is not
 * covered here.
 */
data class HomeBannersConfig(
    @b_2("banners") val banners: List<HomeBannerItemConfig>,
)
