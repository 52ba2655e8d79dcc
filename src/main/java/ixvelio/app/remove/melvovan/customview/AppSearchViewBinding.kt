package ixvelio.app.remove.melvovan.customview

import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

/** View binding of layout app_search_view. */
class AppSearchViewBinding(
    val root: FrameLayout,
    val editText: EditText,
    val icBack: ImageView,
    val icClear: ImageView,
    val llInput: LinearLayout
)
