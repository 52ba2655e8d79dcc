/*
 * Touch listener with two roles chosen by mode. Mode 0 closes the filter panel if it is visible
 * and returns false so the touch goes on. Any other mode makes a press-and-hold compare button:
 * the press shows the original and logs an event, and the release undoes it.
 */
package ixvelio.app.remove.screen.skywizard

import analytics.AnalyticsHolder
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

class SkyWizardTouchListener(
    private val activity: SkyWizardActivity,
    private val mode: Int,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (mode == 0) {
            // Closes the filter panel if it is open; the touch is not consumed
            if (activity.binding.layoutEffectSetting.visibility == View.VISIBLE) {
                activity.closeFilterLayout()
            }
            return false
        }

        // Masking drops the pointer index bits, so multi-touch actions still match.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> activity.apply {
                with(binding) {
                    // While pressed, the preset sky is hidden and the original image shows.
                    activity.viewModel.showOriginal.value = true
                    binding.btnCompare.isPressed = true
                }
                AnalyticsHolder.getInstance().logEvent("SKY_EDITOR_CLICK_COMPARE", Bundle())
            }

            // CANCEL is handled as well, so the original does not stay shown when the gesture is
            // taken away from the button.
            MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                -> {
                activity.binding.apply {
                    activity.viewModel.showOriginal.value = false
                }
                activity.binding.btnCompare.isPressed = false
            }
        }

        // Consuming ACTION_DOWN is what makes the view send the matching UP or CANCEL to this
        // listener.
        return true
    }
}
