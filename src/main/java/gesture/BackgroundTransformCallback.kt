package gesture

import android.view.View

/** The end of a background gesture: the pad's click reports its background transform to its listener. */
class BackgroundTransformCallback(private val view: View) : () -> Unit {
    override fun invoke() {
        view.performClick()
    }
}
