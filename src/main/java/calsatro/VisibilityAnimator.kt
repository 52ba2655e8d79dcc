package calsatro

import android.view.View

/**
 * Shows and hides a view by sliding it in from the edge named by [position] while fading it.
 */
internal class VisibilityAnimator(
    private val view: View,
    private val position: ViewPosition
) {
    companion object {
        private const val DURATION_MS = 200L

        @JvmStatic
        fun setVisible(animator: VisibilityAnimator, visible: Boolean) {
            val view = animator.view
            // TOP slides up out of sight; the offset is the view's own height.
            val offset = if (animator.position == ViewPosition.TOP) -view.height.toFloat() else view.height.toFloat()
            view.animate().cancel()
            if (visible) {
                view.visibility = View.VISIBLE
                view.translationY = offset
                view.alpha = 0f
                view.animate().translationY(0f).alpha(1f).setDuration(DURATION_MS).withEndAction(null).start()
            } else {
                view.animate().translationY(offset).alpha(0f).setDuration(DURATION_MS)
                    .withEndAction { view.visibility = View.GONE }.start()
            }
        }
    }
}
