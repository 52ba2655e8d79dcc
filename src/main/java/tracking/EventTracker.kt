package tracking

import analytics.AnalyticsHolder
import android.os.Bundle

/** Logs a named analytics event without parameters. */
object EventTracker {
    fun logEvent(name: String) {
        AnalyticsHolder.get().logEvent(name, Bundle())
    }
}
