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
        // Mode 0 is the outside-touch handler; any other mode drives the hold-to-compare button.
        if (mode == 0) {
            // Closes the filter panel if it is open; the touch is not consumed
            if (activity.binding.filterLayout.visibility == View.VISIBLE) {
                activity.closeFilterLayout()
            }
            return false
        }

        // The pointer index is masked off so secondary-pointer events don't match DOWN or UP.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> activity.apply {
                with(binding) {
                    // While pressed, the overlay is hidden and the main view renders the original
                    // image.
                    imageEditor.editorLayout.originImageView.visibility = View.GONE
                    imageEditor.editorLayout.mainView.showOriginalImage = true
                    binding.compareButton.isPressed = true
                }
                AnalyticsHolder.getInstance().logEvent("SKY_EDITOR_CLICK_COMPARE", Bundle())
            }

            // CANCEL is handled like UP so the compare state is always restored if the gesture is
            // taken away.
            MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL,
                -> {
                activity.binding.apply {
                    imageEditor.editorLayout.originImageView.visibility = View.VISIBLE
                    imageEditor.editorLayout.mainView.showOriginalImage = false
                }
                activity.binding.compareButton.isPressed = false
            }
        }

        // Consuming every event keeps this view receiving the rest of the gesture, including the
        // matching UP.
        return true
    }
}
