package app.premium

/**
 * The plan of a purchase the store reported ([PurchaseSync]): whether it is bought, its kind code,
 * the product's name and whether it is a subscription. The premium sheet's result reads isPurchased.
 */
data class PlanItem(
    val isPurchased: Boolean,
    val kind: Int,
    val productName: String,
    val isSubscription: Boolean,
)
