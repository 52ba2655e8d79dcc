/*
 * Collects the app-wide event flow with a RestyleEventCollector only while the settings activity
 * is at least started. Collection restarts on each start and is cancelled on stop, and run
 * suspends until the activity is destroyed.
 */
package app.remove.setting

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutines.AppBridge
import app.restyle.RestyleEventCollector
import ixvelio.app.remove.screen.setting.SettingActivity

class SettingLifecycleCollector(
    private val activity: SettingActivity
) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            AppBridge.eventFlow().collect(RestyleEventCollector(activity, 1))
        }
    }
}
