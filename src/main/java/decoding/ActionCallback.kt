package decoding

import android.app.Activity
import android.content.Intent
import android.view.View
import app.error.ErrorState
import ixvelio.app.remove.melvovan.screen.removebg.DetectAndRemoveBackgroundActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData

/** Kind 0: back closes the screen; 1: a result goes back to the caller as "data"; 2: an error goes to the screen. */
class ActionCallback(
    private val activity: DetectAndRemoveBackgroundActivity,
    private val kind: Int,
) : (Any?) -> Unit, View.OnClickListener {

    override fun onClick(v: View?) = invoke(v)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> activity.finish()
            1 -> {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("data", value as RemovedImageData)
                    .putExtra("FROM_EDITOR", activity.intent.getBooleanExtra("FROM_EDITOR", false)))
                activity.finish()
            }
            else -> activity.onTerminalError(value as ErrorState)
        }
    }
}
