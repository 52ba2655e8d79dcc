/*
 * Click handler whose mode picks the view to show: 0 the original, 1 the comparison, any other
 * value the result.
 */
package app.video.trimmer

import android.view.View
import ixvelio.app.remove.screen.video.enhance.view.VideoEnhancerResultSelectionView

class ResultSelectionClickListener(
    view: VideoEnhancerResultSelectionView,
    mode: Int
) : (View) -> Unit {
    val mode = mode
    val view = view
    override fun invoke(v: View) {
        when (mode) {
            0 -> view.setSelection(ViewMode.ORIGIN)
            1 -> view.setSelection(ViewMode.COMPARE)
            else -> view.setSelection(ViewMode.RESULT)
        }
    }
}
