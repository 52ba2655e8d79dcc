package app.premium

import paywall.SubscriptionStatus

/** The paywall state's plan (a [SubscriptionStatus]) as the premium sheet reads it: whether it is paid. */
internal val Any.isPurchased: Boolean? get() = (this as? SubscriptionStatus)?.isPremium
