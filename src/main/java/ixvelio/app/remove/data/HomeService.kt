package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName as b_2

/**
 * Kotlin names differ from the JSON keys: section becomes id, usecases becomes services,
 * title_resource_id becomes titleIdName.
 */
data class HomeService(
    @b_2("usecases") val services: List<ServiceItem>,
) {
    data class ServiceItem(
        @b_2("section") val id: String,
        @b_2("title_resource_id") val titleIdName: String? = null,
        @b_2("title") val title: String? = null,
        @b_2("items") val items: List<ServiceUseCaseItem>? = emptyList(),
        @b_2("badge") val badge: String? = "",
        @b_2("grid_col") val gridCol: String? = null,
        @b_2("ratio") val ratio: String? = null,
    ) {
        /**
         * Defaults apply only when a key is missing: showTitle true, proIcon false, and empty
         * strings for both URLs.
         */
        data class ServiceUseCaseItem(
            @b_2("subtype") val id: String,
            @b_2("show_title") val showTitle: Boolean? = true,
            @b_2("title") val title: String? = null,
            @b_2("title_resource_id") val titleIdName: String? = null,
            @b_2("thumbnail_url") val imageUrl: String? = "",
            @b_2("gif_url") val gifUrl: String? = "",
            @b_2("required_pro") val proIcon: Boolean? = false,
            @b_2("deeplink") val deepLink: String? = null,
        )
    }
}
