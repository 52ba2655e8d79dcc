package common

import analytics.AnalyticsHolder
import android.os.Bundle

/** The screens' open/close analytics: an event is built first and logged with log(). */
object AppTracker {
    class Event(val name: String, val params: Bundle = Bundle()) {
        fun log() {
            AnalyticsHolder.get().logEvent(name, params)
        }
    }
}

/** The event a screen logs when it opens. */
fun AppTracker.screenOpenEvent(): AppTracker.Event = AppTracker.Event("SCREEN_OPEN")
