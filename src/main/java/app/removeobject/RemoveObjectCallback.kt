/*
 * Handles four kinds of events for a RemoveObjectActivity through one function type. The kind
 * chooses the branch and fixes how value is read: ignored, Boolean, BrushType or Int. A
 * super-erase click from a non-premium user opens the premium sheet after registering a listener
 * whose result comes back into this class as SUPER_ERASE_RESULT.
 */
package app.removeobject

import android.os.Bundle
import app.brush.BrushType
import ixvelio.app.remove.screen.removeobj.RemoveObjectActivity
import app.coroutines.AppBridge
import app.premium.PremiumBottomSheet

/**
 * Callback used by [RemoveObjectActivity]; [kind] selects which event it handles.
 */
class RemoveObjectCallback(
    private val activity: RemoveObjectActivity,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            SUPER_ERASE_CLICK -> {
                if (AppBridge.isPremium()) {
                    activity.viewModel.onSuperEraseClick()
                } else {

                    val fragmentManager = activity.supportFragmentManager

                    // The listener is registered before the sheet is shown, so a result posted
                    // under premium_result reaches a callback of kind SUPER_ERASE_RESULT tied to
                    // the activity's lifecycle.
                    val callback = RemoveObjectCallback(activity, SUPER_ERASE_RESULT)
                    val premiumSheet = PremiumBottomSheet()
                    fragmentManager.setFragmentResultListener(
                        "premium_result", activity,
                        wh.ResultListenerAdapter(callback, 3)
                    )
                    premiumSheet.show(fragmentManager, null)
                }
            }

            SUPER_ERASE_RESULT -> {

                val isEnabled = value as Boolean
                activity.binding.superEraseSwitch.setSuperEraseChecked(isEnabled)

                // The dialog opens only when the result turns super erase on; false just updates
                // the switch.
                if (isEnabled) {
                    SuperEraseDialog()
                        .show(activity.supportFragmentManager, null)
                }
            }

            BRUSH_TYPE_CHANGED -> {

                val brushType = value as BrushType
                activity.binding.padView
                    .setBrushType(brushType)
            }

            else -> {

                // Any kind not listed, 3 and above included, lands here and must carry an Int. A
                // value of 2 also clears the brush actions and refreshes the pad, 1 logs the lasso
                // event, and every other value, 2 included, logs the brush event.
                val state = value as Int
                if (state == 2) {
                    activity.binding.padView
                        .clearBrushActions()
                    activity.binding.padView
                        .refreshState()
                }
                val sessionId = activity.getSessionId()
                val bundle = Bundle()
                bundle.putString("session_id", sessionId)
                analytics.AnalyticsHolder.get().logEvent(
                    if (state == 1) {
                        "REMOVE_OBJECT_MANUAL_CLICK_LASSO"
                    } else {
                        "REMOVE_OBJECT_MANUAL_CLICK_BRUSH"
                    },
                    bundle
                )
            }
        }
    }

    private companion object {
        const val SUPER_ERASE_CLICK = 0
        const val SUPER_ERASE_RESULT = 1
        const val BRUSH_TYPE_CHANGED = 2
    }
}
