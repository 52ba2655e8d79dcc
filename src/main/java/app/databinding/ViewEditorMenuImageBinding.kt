/*
 * Looks up an image layer's menu views by id under a view that is already inflated and keeps them
 * in fields. The unlock block is wrapped in its own nested binding. bind is the only builder
 * shown. Each requireViewById infers its view type from the matching constructor parameter, so the
 * arguments must follow the parameter order.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.customview.LayerActionItemView

/** View binding of layout editor_menu_image: an image layer's menu. */
class ViewEditorMenuImageBinding(
    val root: View,
    val btnAutoLight: LayerActionItemView,
    val btnDone: TextView,
    val btnOutline: LayerActionItemView,
    val btnReplace: LayerActionItemView,
    val btnReset: ImageView,
    val btnSampleReplace: LayerActionItemView,
    val btnShadow: LayerActionItemView,
    val llSample: LinearLayout,
    val llUnlock: LayerUnlockBinding,
    val optionAdjust: LayerActionItemView,
    val optionDelete: LayerActionItemView,
    val optionDuplicate: LayerActionItemView,
    val optionLock: LayerActionItemView,
    val optionSampleDelete: LayerActionItemView,
    val optionTransform: LayerActionItemView,
    val preview: ImageView,
    val rvColor: EpoxyRecyclerView,
    val scroller: NestedScrollView,
    val title: TextView,
) {
    companion object {
        /**
         * requireViewById throws IllegalArgumentException for a missing id, so bind fails at the
         * first absent view and never leaves a field unset. A view of the wrong class fails with
         * ClassCastException where its argument is passed. The ll_unlock view is not kept itself:
         * it goes to LayerUnlockBinding.bind, whose result becomes llUnlock.
         */
        fun bind(view: View) = ViewEditorMenuImageBinding(
            view,
            view.requireViewById(R.id.btn_auto_light),
            view.requireViewById(R.id.btn_done),
            view.requireViewById(R.id.btn_outline),
            view.requireViewById(R.id.btn_replace),
            view.requireViewById(R.id.btn_reset),
            view.requireViewById(R.id.btn_sample_replace),
            view.requireViewById(R.id.btn_shadow),
            view.requireViewById(R.id.ll_sample),
            LayerUnlockBinding.bind(view.requireViewById(R.id.ll_unlock)),
            view.requireViewById(R.id.option_adjust),
            view.requireViewById(R.id.option_delete),
            view.requireViewById(R.id.option_duplicate),
            view.requireViewById(R.id.option_lock),
            view.requireViewById(R.id.option_sample_delete),
            view.requireViewById(R.id.option_transform),
            view.requireViewById(R.id.preview),
            view.requireViewById(R.id.rv_color),
            view.requireViewById(R.id.scroller),
            view.requireViewById(R.id.title),
        )
    }
}
