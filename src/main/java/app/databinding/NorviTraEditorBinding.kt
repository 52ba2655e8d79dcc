/*
 * Inflates the passport editor layout and returns typed references to its parts. These are the
 * preview frame with the photo and cloth images, the tab layout, the backdrop list, the document
 * type and size texts, and the save, back and done buttons.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.tabs.TabLayout
import ixvelio.app.remove.R

/** The passport editor: its preview box with the photo and cloth layers, the list tabs and buttons. */
class NorviTraEditorBinding(
    val root: ConstraintLayout,
    val previewContainer: FrameLayout,
    val photoView: ImageView,
    val clothView: ImageView,
    val tabLayout: TabLayout,
    val backdropRecycler: EpoxyRecyclerView,
    val documentTypeText: TextView,
    val sizeText: TextView,
    val saveButton: View,
    val backButton: View,
    val doneButton: View,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): NorviTraEditorBinding {
            // The layout is passport_maker_editor_passport2, inflated with a null parent, so its
            // root gets no layout params from a container. The cast throws ClassCastException if
            // that root is not a ConstraintLayout.
            val root = inflater.inflate(R.layout.passport_maker_editor_passport2, null, false) as ConstraintLayout
            // Each requireViewById throws IllegalArgumentException when its id is absent, so a
            // missing view fails during inflate. Arguments follow the constructor's parameter
            // order.
            return NorviTraEditorBinding(
                root,
                root.requireViewById<FrameLayout>(R.id.previewContainer),
                root.requireViewById<ImageView>(R.id.photoView),
                root.requireViewById<ImageView>(R.id.clothView),
                root.requireViewById<TabLayout>(R.id.tabLayout),
                root.requireViewById<EpoxyRecyclerView>(R.id.backdropRecycler),
                root.requireViewById<TextView>(R.id.documentTypeText),
                root.requireViewById<TextView>(R.id.sizeText),
                root.requireViewById<View>(R.id.saveButton),
                root.requireViewById<View>(R.id.backButton),
                root.requireViewById<View>(R.id.doneButton),
            )
        }
    }
}
