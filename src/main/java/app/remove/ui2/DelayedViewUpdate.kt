package app.remove.ui2

import app.remove.ui3.EditorComposables
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import viewutils.ClickUtils

class DelayedViewUpdate(
    private val activity: BaseActivity
) {

    suspend fun invoke(scope: CoroutineScope) {
        // After a 200 ms wait, the click handler and the watermarkEnabled observer attach only if
        // the container exists by then.
        delay(200L)

        val container = activity.getWatermarkContainer()
        if (container != null) {
            val clickable = activity.getWatermarkContainer()
            if (clickable != null) {
                ClickUtils.bindClick(clickable, ViewActionHandler(activity, 0))
            }

            // Kind 1 toggles container visibility each time watermarkEnabled emits.
            EditorComposables.launchWhenCreated(
                activity.getViewModel().watermarkEnabled,
                activity,
                ViewActionHandler(activity, 1)
            )
        }
    }
}
