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
    val compareDivider: View,
) {
    /** The compare option, which the task screen shows once the result is here. */
    val compareButton: View get() = layoutCompare

    companion object {
        fun bind(root: View) = UploadSelectionViews(
            root.requireViewById<View>(R.id.layout_origin),
            root.requireViewById<View>(R.id.layout_compare),
            root.requireViewById<View>(R.id.layout_result),
            root.requireViewById<ImageView>(R.id.ic_result),
            root.requireViewById<View>(R.id.compare_divider),
        )
    }
}
