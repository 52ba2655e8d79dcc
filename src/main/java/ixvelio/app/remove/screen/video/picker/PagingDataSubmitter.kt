/*
 * Hands the activity's controller an empty PagingData, replacing whatever pages it showed with
 * nothing.
 */
package ixvelio.app.remove.screen.video.picker

import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineScope

class PagingDataSubmitter(
    private val activity: VideoPickerActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val controller = activity.controller
        controller.submitData(PagingData.empty())
    }
}
