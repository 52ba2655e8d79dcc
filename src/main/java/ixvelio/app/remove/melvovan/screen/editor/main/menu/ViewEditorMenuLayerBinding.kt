package ixvelio.app.remove.melvovan.screen.editor.main.menu

import android.view.View
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.R

/** View binding of layout editor_menu_layer: the layer list and its Done button. */
class ViewEditorMenuLayerBinding(val root: View, val rcvLayer: EpoxyRecyclerView, val btnDone: View) {
    companion object {
        fun bind(view: View) = ViewEditorMenuLayerBinding(
            view,
            view.requireViewById(R.id.rcv_layer),
            view.requireViewById(R.id.btn_done)
        )
    }
}
