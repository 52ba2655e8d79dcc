/*
 * Opens the video enhancer from the home screen. It resumes the first local task that is still
 * processing and passes the call check, and otherwise opens the enhancer with no task.
 */
package app.home

import ixvelio.app.remove.screen.home.HomeComposeActivity
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity

class HomeMelroTiaLauncher(private val activity: HomeComposeActivity) {
    suspend fun launch() {
        val localTasks = activity.viewModelC.loadLocalTasks()

        val firstOrNull = localTasks.firstOrNull { it.isProcessing() && it.isValidCallCheckResult() }
        if (firstOrNull != null) {
            activity.startActivity(
                VideoEnhancerActivity.createIntent(
                    activity,
                    firstOrNull
                )
            )
        } else {
            activity.openVideoEnhancer()
        }
    }
}
