package calsatro

import android.animation.ValueAnimator
import ixvelio.app.remove.customview.ProgressView

/**
 * ProgressView's animator listener: the animated fraction (0 to 1 and back) becomes the width of
 * the progress fill, drawn from the left edge over the full height.
 */
class ProgressUpdateListener(private val view: ProgressView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.progressFraction = animation.animatedValue as Float
        view.progressRect.set(0f, 0f, view.width * view.progressFraction, view.height.toFloat())
        view.invalidate()
    }
}
