package app.databinding

import android.view.View
import android.widget.TextView
import ixvelio.app.remove.R

/** View binding of layout layout_layer_unlock: a locked layer's unlock button (the layer menus' ll_unlock). */
class LayerUnlockBinding(val root: View, val btnUnlock: TextView) {
    companion object {
        fun bind(view: View) = LayerUnlockBinding(view, view.requireViewById(R.id.ll_lock_btn_unlock))
    }
}
