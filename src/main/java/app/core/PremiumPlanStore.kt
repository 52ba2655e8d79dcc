package app.core

/** The holder of an ad web view's page state that [MraidWebViewClient] serves: the mraid.js script it answers with. */
interface PremiumPlanStore {
    val mraidJSData: String
}
