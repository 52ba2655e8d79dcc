package app.melrotia

import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import kotlinx.coroutines.delay

/**
 * The status check EnhancerUiObserver starts once the task is being processed: after one poll
 * interval the shown task is read again from the store (and a completed one has its result fetched).
 */
class DelayedStatusCheck(private val activity: VideoEnhancerActivity) {
    suspend operator fun invoke() {
        delay(MelroTiaViewModel.POLL_INTERVAL_MS)
        MelroTiaViewModel.refresh(activity.viewModel)
    }
}
