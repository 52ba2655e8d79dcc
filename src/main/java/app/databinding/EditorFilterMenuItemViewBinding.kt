package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

/** Views of layout editor_filter_menu_item_view (EditorFilterMenuItemView), found by the view itself. */
class EditorFilterMenuItemViewBinding(
    val root: View,
    val imageView: ImageView,
    val progress: ProgressBar,
    val selectedView: View,
    val setting: ImageView,
    val title: TextView,
)
