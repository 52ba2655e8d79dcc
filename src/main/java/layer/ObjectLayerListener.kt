package layer

import androidx.fragment.app.Fragment
import ixvelio.app.remove.customview.layer.SnapLayerImageView
import rt.SnapLayerListener

/** A tap on the cut-out of a screen's snap layer shows the layer's boundary, so it can be moved. */
class ObjectLayerListener(
    private val fragment: Fragment,
    private val view: SnapLayerImageView,
) : SnapLayerListener {
    override fun imageClick(view: SnapLayerImageView) {
        if (fragment.view != null) view.setBoundaryVisible(true)
    }
}
