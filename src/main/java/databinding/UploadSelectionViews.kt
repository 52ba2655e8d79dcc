package databinding

import android.view.View
import android.widget.ImageView
import ixvelio.app.remove.R

/** The views of view_video_enhancer_upload_selection that VideoEnhancerResultSelectionView looks up. */
class UploadSelectionViews(
    val layoutOrigin: View,
    val layoutCompare: View,
    val layoutResult: View,
    val icResult: ImageView,
) {
    companion object {
        fun bind(root: View) = UploadSelectionViews(
            root.requireViewById<View>(R.id.layout_origin),
            root.requireViewById<View>(R.id.layout_compare),
            root.requireViewById<View>(R.id.layout_result),
            root.requireViewById<ImageView>(R.id.ic_result),
        )
    }
}
