/*
 * Models home sections read from JSON, each section holding optional use-case items, with every
 * field mapped from the key in its SerializedName annotation.
 */
package ixvelio.app.remove.data

import com.google.gson.annotations.SerializedName

data class HomeService(
    @SerializedName("usecases") val services: List<ServiceItem>,
) {
    /**
     * The section key maps to id. When built in Kotlin, items defaults to an empty list and badge
     * to an empty string, but both stay nullable.
     */
    data class ServiceItem(
        @SerializedName("section") val id: String,
        @SerializedName("title_resource_id") val titleIdName: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("items") val items: List<ServiceUseCaseItem>? = emptyList(),
        @SerializedName("badge") val badge: String? = "",
        @SerializedName("grid_col") val gridCol: String? = null,
        @SerializedName("ratio") val ratio: String? = null,
    ) {
        /**
         * Key subtype maps to id and required_pro to proIcon; when built in Kotlin, showTitle
         * defaults to true and proIcon to false.
         */
        data class ServiceUseCaseItem(
            @SerializedName("subtype") val id: String,
            @SerializedName("show_title") val showTitle: Boolean? = true,
            @SerializedName("title") val title: String? = null,
            @SerializedName("title_resource_id") val titleIdName: String? = null,
            @SerializedName("thumbnail_url") val imageUrl: String? = "",
            @SerializedName("gif_url") val gifUrl: String? = "",
            @SerializedName("required_pro") val proIcon: Boolean? = false,
            @SerializedName("deeplink") val deepLink: String? = null,
        )
    }
}
