package ixvelio.app.remove.melvovan.screen.editor.main.menu.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * View binding of layouts editor_menu_main_item_image_view and editor_menu_main_item_text_view:
 * eye, lock, the layer's look (thumbnail or text preview) and title.
 */
class EditorMenuMainItemBinding(
    val root: View,
    val eye: ImageView,
    val lock: ImageView,
    val content: View,
    val title: TextView
)

/** View binding of layout editor_menu_main_item_background_view. */
class EditorMenuBackgroundItemBinding(
    val root: View,
    val icEye: ImageView,
    val icLock: ImageView,
    val icReplace: ImageView,
    val icon: ImageView,
    val title: TextView
)
