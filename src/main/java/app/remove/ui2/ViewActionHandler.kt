/*
 * Handles two activity actions by kind. Kind 0 registers a result listener and opens
 * RemoveWaterMarkBottomSheet, and any other kind shows or hides the watermark container from a
 * Boolean.
 */
package app.remove.ui2

import actions.ResultAction
import android.view.View
import listeners.FragmentResultAdapter as ResultListenerAdapter
import watermark.RemoveWaterMarkBottomSheet

class ViewActionHandler(
    private val activity: BaseActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        if (kind == 0) {
            val fm = activity.supportFragmentManager
            val tag = "RemoveWaterMarkBottomSheet"
            val bottomSheet = RemoveWaterMarkBottomSheet()
            // The listener is registered before the sheet is shown and is bound to the activity's
            // lifecycle, so results for this key arrive only while the activity is at least
            // started.
            fm.setFragmentResultListener(
                tag,
                activity,
                ResultListenerAdapter(
                    2,
                    ResultAction(13)
                )
            )
            bottomSheet.show(fm, null)
        } else {
            val visible = value as Boolean
            val container = activity.getWatermarkContainer()
            if (container != null) {
                // False uses GONE rather than INVISIBLE, so the hidden container also gives up its
                // layout space.
                container.setVisibility(if (visible) View.VISIBLE else View.GONE)
            }
        }
    }
}
