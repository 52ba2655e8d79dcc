package paywall

/** The user's current subscription as the paywall shows it. */
data class SubscriptionStatus(
    val isPremium: Boolean,
    val subscriptionType: String,
    val isLifetime: Boolean = false
)
