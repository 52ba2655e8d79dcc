/*
 * Looks up the HD and 2K quality rows and their description texts under a given root; the root
 * itself is not kept.
 */
package app.databinding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ixvelio.app.remove.R

/** The views of view_video_enhancer_quality_selection that QualitySelectionView looks up. */
class ViewVideoEnhancerQualitySelectionBinding(
    val layoutHd: ConstraintLayout,
    val layout2k: ConstraintLayout,
    val tvHdDes: TextView,
    val tv2kDes: TextView,
) {
    companion object {
        /**
         * Each requireViewById names its view type explicitly and throws IllegalArgumentException
         * if the id is missing.
         */
        fun bind(root: View) = ViewVideoEnhancerQualitySelectionBinding(
            root.requireViewById<ConstraintLayout>(R.id.layout_hd),
            root.requireViewById<ConstraintLayout>(R.id.layout_2k),
            root.requireViewById<TextView>(R.id.tv_hd_des),
            root.requireViewById<TextView>(R.id.tv_2k_des),
        )
    }
}
