package app.premium

/** The plan a premium user holds, as the purchased card names it. */
data class PremiumPlanState(val planName: String, val isLifetime: Boolean)
