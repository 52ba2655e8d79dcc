/*
 * Holds the passport preview's views, each found once by id when inflate builds the layout. The
 * constructor takes the views as arguments, and inflate is the only builder shown. It inflates
 * without a parent, so the root gets no layout params from a container until the caller adds it
 * somewhere.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.slider.Slider
import ixvelio.app.remove.R

/** The passport preview: the cut-out in a box of the template's shape, the adjustments and the rotate, flip and auto light controls, the step on to the editor. */
class NorviTraEditorPreviewBinding(
    val root: ConstraintLayout,
    val cropContainer: FrameLayout,
    val touchView: ImageView,
    val guidelineView: View,
    val compareButton: View,
    val previewList: EpoxyRecyclerView,
    val slider: Slider,
    val rotateButton: View,
    val flipButton: View,
    val lightSwitch: CompoundButton,
    val nextButton: View,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): NorviTraEditorPreviewBinding {
            // The cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            val root = inflater.inflate(R.layout.passport_maker_editor_preview, null, false) as ConstraintLayout
            // requireViewById throws IllegalArgumentException for an id the layout lacks, so a
            // binding is only built when every view is present; the views are passed in the
            // constructor's parameter order.
            return NorviTraEditorPreviewBinding(
                root,
                root.requireViewById(R.id.cropContainer),
                root.requireViewById(R.id.touchView),
                root.requireViewById(R.id.guidelineView),
                root.requireViewById(R.id.compareButton),
                root.requireViewById(R.id.previewList),
                root.requireViewById(R.id.slider),
                root.requireViewById(R.id.rotateButton),
                root.requireViewById(R.id.flipButton),
                root.requireViewById(R.id.lightSwitch),
                root.requireViewById(R.id.nextButton),
            )
        }
    }
}
