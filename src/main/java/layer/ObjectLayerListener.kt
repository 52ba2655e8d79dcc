package layer

import ixvelio.app.remove.customview.layer.SnapLayerImageView
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundTransformSync
import rt.SnapLayerListener

/**
 * A tap on the cut-out of the edit-background pad shows the layer's boundary, so it can be moved;
 * when a move ends, the layer's transform goes into the screen's state as a history step.
 */
class ObjectLayerListener(
    private val fragment: EditBackgroundFragment,
    private val view: SnapLayerImageView,
) : SnapLayerListener {
    override fun imageClick(view: SnapLayerImageView) {
        if (fragment.view != null) view.setBoundaryVisible(true)
    }

    override fun transformEnd(view: SnapLayerImageView) {
        if (fragment.view == null) return
        // The frame never suspends: it stores the transform and pushes history on the main thread.
        EditBackgroundTransformSync(fragment, view, null).invokeSuspend(Unit)
    }
}
