package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyRecyclerView
import androidx.appcompat.widget.SwitchCompat
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.slider.SnapSlider

/** View binding of layout editor_sub_menu_adjust: the layer adjust sub-menu's top bar, slider and list. */
class EditorSubMenuAdjustBinding(
    val root: View,
    val clothItem: TopBar,
    val slider: SnapSlider,
    val menu: EpoxyRecyclerView,
) {
    /** The top bar: close (restores the layer's adjusts), title, on/off switch and Done. */
    class TopBar(val closeButton: ImageView, val titleView: TextView, val toggleSwitch: SwitchCompat, val doneButton: TextView)

    companion object {
        fun bind(view: View) = EditorSubMenuAdjustBinding(
            view,
            TopBar(
                view.requireViewById(R.id.iv_reset),
                view.requireViewById(R.id.tv_title),
                view.requireViewById(R.id.switch_enable),
                view.requireViewById(R.id.tv_done),
            ),
            view.requireViewById(R.id.slider),
            view.requireViewById(R.id.rv_adjust),
        )
    }
}
