/*
 * Fills a parent view with the editor preview's children and keeps typed references to them: the
 * layer container, the touch surface, seven guide views, the boundary views and the menu's
 * container with its three buttons. The binding's root is the parent itself, because the layout's
 * children land directly in it.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerBoundaryView
import ixvelio.app.remove.melvovan.screen.editor.main.preview.layer.LayerLayout

/** Views of layout editor_preview: the layers, the touch surface, the guides, the selection frame and its menu. */
internal class EditorPreviewBinding(
    val root: View,
    val layerContainer: LayerLayout,
    val touchView: View,
    val horizontalStartGuide: View,
    val horizontalGuide: View,
    val horizontalEndGuide: View,
    val verticalTopGuide: View,
    val verticalGuide: View,
    val verticalBottomGuide: View,
    val rotationGuide: View,
    val viewBounder: View,
    val bounder: LayerBoundaryView,
    val menuContainer: View,
    val menuEdit: View,
    val menuDelete: View,
    val menuMore: View,
) {
    /** The view a layer's popup drops down from: the menu's More button. */
    val menuAnchor: View get() = menuMore

    companion object {
        /** Inflates the layout into [parent], which it merges with. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): EditorPreviewBinding {
            // With a non-null root and no attachToRoot argument, the inflater attaches the result
            // to parent, so the children are in parent before the lookups below run.
            inflater.inflate(R.layout.editor_preview, parent)
            // requireViewById throws IllegalArgumentException for an id not present under parent,
            // so a missing child fails here instead of leaving a null field. Arguments follow the
            // constructor's parameter order.
            return EditorPreviewBinding(
                parent,
                parent.requireViewById(R.id.layer_container),
                parent.requireViewById(R.id.touch_view),
                parent.requireViewById(R.id.horizontal_start_guide),
                parent.requireViewById(R.id.horizontal_guide),
                parent.requireViewById(R.id.horizontal_end_guide),
                parent.requireViewById(R.id.vertical_top_guide),
                parent.requireViewById(R.id.vertical_guide),
                parent.requireViewById(R.id.vertical_bottom_guide),
                parent.requireViewById(R.id.rotation_guide),
                parent.requireViewById(R.id.view_bounder),
                parent.requireViewById(R.id.bounder),
                parent.requireViewById(R.id.menu_container),
                parent.requireViewById(R.id.menu_edit),
                parent.requireViewById(R.id.menu_delete),
                parent.requireViewById(R.id.menu_more),
            )
        }
    }
}
