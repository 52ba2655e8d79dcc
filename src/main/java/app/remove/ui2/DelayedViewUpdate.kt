/*
 * After a 200 ms pause, wires the watermark container: a click opens the bottom sheet through a
 * kind-0 ViewActionHandler, and the view model's watermark flag drives visibility through a kind-1
 * handler.
 */
package app.remove.ui2

import flow.launchWhenCreated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import util.ClickUtils

class DelayedViewUpdate(
    private val activity: BaseActivity
) {

    suspend fun invoke(scope: CoroutineScope) {
        delay(200L)

        val container = activity.getWatermarkContainer()
        // Without a container nothing is wired, neither the click nor the visibility observer.
        if (container != null) {
            val clickable = activity.getWatermarkContainer()
            if (clickable != null) {
                ClickUtils.setOnClick(clickable, ViewActionHandler(activity, 0))
            }

            activity.viewModel.watermarkEnabled.launchWhenCreated(
                activity,
                ViewActionHandler(activity, 1)
            )
        }
    }
}
