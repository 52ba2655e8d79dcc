package factory

import analytics.AnalyticsHolder
import android.os.Bundle

/** The template list's launch event: start() logs that the list was opened. */
object AppViewModelFactory {
    fun createLaunchHandler(): LaunchHandler = LaunchHandler("TEMPLATE_LIST_LAUNCH")

    class LaunchHandler(private val name: String) {
        fun start() = AnalyticsHolder.get().logEvent(name, Bundle())
    }
}
