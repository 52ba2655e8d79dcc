/*
 * Each time the activity reaches STARTED, begins collecting its restyle UI state, and cancels that
 * collection when the activity drops below STARTED.
 */
package app.restyle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.restyle.RestyleActivity

class RestyleStartCollector(private val activity: RestyleActivity) {

    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { RestyleStateCollector(activity).run() }
        }
    }
}
