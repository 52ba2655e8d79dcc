package banner

/**
 * A banner at the top of home; a click opens its deeplink.
 */
data class HomeBanner(
    val type: String,
    val imageUrl: String?,
    val deeplink: String?,
)
