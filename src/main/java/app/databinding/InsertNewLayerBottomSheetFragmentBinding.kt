/*
 * Inflates the insert-layer sheet's layout and returns typed references to its back and close
 * icons, both titles, the expand and done buttons, the tab list and the pager.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.R

/** View binding of layout insert_new_layer_bottom_sheet_fragment (the insert-layer sheet). */
class InsertNewLayerBottomSheetFragmentBinding(
    val root: LinearLayout,
    val ivBack: ImageView,
    val title: TextView,
    val titleFullScreen: TextView,
    val btnExpand: View,
    val btnDone: View,
    val ivClose: ImageView,
    val rcvTab: EpoxyRecyclerView,
    val viewpager: ViewPager2,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InsertNewLayerBottomSheetFragmentBinding {
            // Passing parent with false lets the root take layout params from parent without
            // attaching. The add happens only when attachToParent is true and parent is non-null.
            val view = inflater.inflate(R.layout.insert_new_layer_bottom_sheet_fragment, parent, false)
            if (attachToParent) parent?.addView(view)
            return InsertNewLayerBottomSheetFragmentBinding(
                view as LinearLayout,
                view.requireViewById<ImageView>(R.id.iv_back),
                view.requireViewById<TextView>(R.id.title),
                view.requireViewById<TextView>(R.id.title_full_screen),
                view.requireViewById<View>(R.id.btn_expand),
                view.requireViewById<View>(R.id.btn_done),
                view.requireViewById<ImageView>(R.id.iv_close),
                view.requireViewById<EpoxyRecyclerView>(R.id.rcv_tab),
                view.requireViewById<ViewPager2>(R.id.viewpager),
            )
        }
    }
}
