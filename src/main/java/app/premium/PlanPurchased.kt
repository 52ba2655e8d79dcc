package app.premium

import paywall.SubscriptionStatus

/** The paywall state's plan (a [SubscriptionStatus], or the [PlanItem] of a purchase) as the premium sheet reads it: whether it is paid. */
internal val Any.isPurchased: Boolean? get() = (this as? PlanItem)?.isPurchased ?: (this as? SubscriptionStatus)?.isPremium
