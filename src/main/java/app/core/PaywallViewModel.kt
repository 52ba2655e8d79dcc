package app.core

import android.webkit.WebViewClient

/** The base web view client of the ad web views; [MraidWebViewClient] defers to it outside its modes. */
open class PaywallViewModel(val store: PremiumPlanStore, val kind: Int) : WebViewClient()
