package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.view.View
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem

/** The stock page's lists: the items shown, and the callback a tapped item goes to. */
abstract class StockListController : EpoxyController() {
    protected var onItemClick: ((Any?) -> Unit)? = null
    protected var shown: List<Any?> = emptyList()

    fun setCallback(callback: (Any?) -> Unit) {
        onItemClick = callback
    }

    fun setItems(items: List<Any?>) {
        shown = items
        requestModelBuild()
    }
}

/** The stock collections, one row each. */
class StockCollectionController : StockListController() {
    override fun buildModels() {
        for (item in shown.filterIsInstance<StockCollectionItem>()) {
            val model = StockCollectionItemViewModel()
            model.id(item.id)
            model.item = item
            model.assignedAttributes.set(0)
            model.clickListener = View.OnClickListener { onItemClick?.invoke(item) }
            model.addTo(this)
        }
    }
}

/** The photos of a search or a collection, one tile each. */
class StockPhotoController : StockListController() {
    override fun buildModels() {
        for (item in shown.filterIsInstance<StockPhotoItem>()) {
            val model = StockPhotoItemViewModel()
            model.id(item.id)
            model.item = item
            model.assignedAttributes.set(0)
            model.clickListener = View.OnClickListener { onItemClick?.invoke(item) }
            model.addTo(this)
        }
    }
}
