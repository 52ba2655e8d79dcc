package toast

import app.work.AnalyticsEvent
import calsatro.ToastType

/**
 * What a [calsatro.ToastView] shows: its kind, icon and message, and the events logged when it
 * appears, dismisses itself or is tapped away.
 */
class ToastSpec {
    var type: ToastType = ToastType.SUCCESS
    var iconRes: Int = 0
    var message: String? = null
    var launchEvent: AnalyticsEvent? = null
    var autoDismissEvent: AnalyticsEvent? = null
    var tapCloseEvent: AnalyticsEvent? = null
}
