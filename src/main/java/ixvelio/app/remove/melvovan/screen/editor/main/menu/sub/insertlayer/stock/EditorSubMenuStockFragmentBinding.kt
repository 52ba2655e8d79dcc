package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import ixvelio.app.remove.melvovan.customview.SearchView

/** View binding of layout editor_sub_menu_stock_fragment. */
class EditorSubMenuStockFragmentBinding(
    val root: LinearLayout,
    val rcvCollection: EpoxyRecyclerView,
    val rcvPhoto: EpoxyRecyclerView,
    val searchView: SearchView
)
