package app.remove.scan

import ixvelio.app.remove.data.PremiumPlan

/** The plans the paywall offers: the remote "PREMIUM_PLANS" entries it shows, in their order. */
object PremiumPlanStore {
    fun plans(): List<PremiumPlan>? = RemoteConfigManager.getPremiumPlans()?.filter { it.show }
}
