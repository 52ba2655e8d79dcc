package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.melvovan.customview.LayerActionItemView

/** View binding of layout editor_menu_text: a text layer's menu, built by EditorMenuTextView from its lookups. */
class EditorMenuTextBinding(
    val root: View,
    val btnDone: TextView,
    val btnOutline: LayerActionItemView,
    val btnReset: ImageView,
    val btnShadow: LayerActionItemView,
    val llUnlock: LayerUnlockBinding,
    val optionAdjust: LayerActionItemView,
    val optionAlignment: LayerActionItemView,
    val optionDelete: LayerActionItemView,
    val optionDuplicate: LayerActionItemView,
    val optionEditText: LayerActionItemView,
    val optionLock: LayerActionItemView,
    val optionStyle: LayerActionItemView,
    val optionTransform: LayerActionItemView,
    val preview: TextView,
    val rvColor: EpoxyRecyclerView,
    val scroller: NestedScrollView,
    val title: TextView,
)
