/*
 * Binds the layer editor layout to 21 typed views plus its root, so the screen reaches the canvas,
 * preview, top-bar buttons and each menu and sub-menu without searching. inflate creates the tree
 * with no parent and passes it to bind. bind resolves every id once and builds the holder, and it
 * can also take a tree that already exists.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.ProPresetBannerView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayerView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuLayout
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuMainView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuOutlineView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuShadowView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.EditorSubMenuTransformView
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.EditorSubmenuAdjustView
import ixvelio.app.remove.melvovan.screen.editor.main.preview.CanvasLayout
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView

/**
 * View binding of layout activity_layer_editor (the layer editor screen). The premium lock is a
 * ProPresetBannerView: the screen calls its setUnlockButtonClickListener.
 */
class ActivityLayerEditorBinding(
    val root: View,
    val topBar: View,
    val backButton: ImageView,
    val undoButton: ImageView,
    val redoButton: ImageView,
    val exportButton: View,
    val canvasLayout: CanvasLayout,
    val previewView: EditorPreviewView,
    val thumbnailView: ImageView,
    val premiumLockView: ProPresetBannerView,
    val addTextButton: ImageView,
    val bottomPanel: View,
    val menuLayout: EditorMenuLayout,
    val mainMenu: EditorMenuMainView,
    val layerMenu: EditorMenuLayerView,
    val imageMenu: EditorMenuImageView,
    val textMenu: EditorMenuTextView,
    val backgroundMenu: EditorMenuBackgroundView,
    val shadowMenu: EditorSubMenuShadowView,
    val outlineMenu: EditorSubMenuOutlineView,
    val transformMenu: EditorSubMenuTransformView,
    val adjustMenu: EditorSubmenuAdjustView,
) {
    companion object {
        /**
         * No parent is given, so the root gets no layout params from the XML until a caller
         * attaches it to a window or container.
         */
        fun inflate(inflater: LayoutInflater): ActivityLayerEditorBinding =
            bind(inflater.inflate(R.layout.activity_layer_editor, null, false))

        /**
         * Arguments are positional and must keep the constructor's order: if the three ImageView
         * buttons (back, undo, redo) were swapped, the code would still compile but would bind the
         * wrong views. View.requireViewById throws IllegalArgumentException when no view in the
         * tree has the id, so a layout missing any of these views fails here rather than at first
         * use. Each lookup's type is inferred from the matching constructor parameter, so a view
         * of another class fails with ClassCastException during bind.
         */
        fun bind(view: View) = ActivityLayerEditorBinding(
            view,
            view.requireViewById(R.id.top_bar),
            view.requireViewById(R.id.back_button),
            view.requireViewById(R.id.undo_button),
            view.requireViewById(R.id.redo_button),
            view.requireViewById(R.id.export_button),
            view.requireViewById(R.id.canvas_layout),
            view.requireViewById(R.id.preview_view),
            view.requireViewById(R.id.thumbnail_view),
            view.requireViewById(R.id.premium_lock_view),
            view.requireViewById(R.id.add_text_button),
            view.requireViewById(R.id.bottom_panel),
            view.requireViewById(R.id.menu_layout),
            view.requireViewById(R.id.main_menu),
            view.requireViewById(R.id.layer_menu),
            view.requireViewById(R.id.image_menu),
            view.requireViewById(R.id.text_menu),
            view.requireViewById(R.id.background_menu),
            view.requireViewById(R.id.shadow_menu),
            view.requireViewById(R.id.outline_menu),
            view.requireViewById(R.id.transform_menu),
            view.requireViewById(R.id.adjust_menu),
        )
    }
}
