/*
 * Single function type whose kind, fixed at construction, selects which fragment event it handles:
 * search text changes, search submission, loaded lists, search reset, tab changes and item clicks.
 * Every branch casts p1 to the type its source delivers, so pairing a kind with the wrong source
 * throws ClassCastException.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.text.Editable
import androidx.core.os.bundleOf
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem

internal class StockFragmentCallback(
    private val fragment: StockFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> { // search text changed
                // Only clearing the text resets the screen; typing by itself starts no search.
                if ((p1 as CharSequence?).isNullOrBlank()) {
                    fragment.showDefaultState()
                }
            }

            1 -> { // perform search
                val query = p1 as String
                if (query.isNotBlank()) {
                    with(fragment) {
                        showSearchState()
                        // The request is skipped when the query equals currentQuery, so
                        // resubmitting the same text only switches the view.
                        if (query != getViewModel().currentQuery) {
                            getViewModel().search(query)
                        }
                    }
                }
            }

            2 -> { // collections loaded
                val items = p1 as List<StockCollectionItem>
                fragment.collectionController.setItems(items)
            }

            3 -> { // photos loaded
                val items = p1 as List<StockPhotoItem>
                // An empty result leaves the previous photos in the controller.
                if (items.isNotEmpty()) {
                    fragment.photoController.setItems(items)
                }
            }

            4 -> { // reset search view
                fragment.showDefaultState()
            }

            5 -> { // tab changed
                val tab = p1 as TabItem
                if (tab == TabItem.STOCK) {
                    with(fragment) {
                        getViewModel().loadCollection()
                    }
                }
            }

            6 -> { // collection clicked
                val item = p1 as StockCollectionItem
                with(fragment) {
                    getPhotoViewModel().stockTitle.value = item.title ?: ""

                    showSearchState()
                    // Reopening the collection whose id equals currentQuery only switches the
                    // view, without a new request.
                    if (getViewModel().currentQuery != item.id) {
                        getViewModel().searchResult(item.id)
                    }
                }
            }

            else -> { // photo clicked
                // Reached for every kind other than 0 to 6; the selected photo is emitted to the
                // shared EditorViewModel.
                val item = p1 as StockPhotoItem
                with(fragment) {
                    getPhotoViewModel().selectedStockPhoto.tryEmit(item)
                    bundleOf("url" to (item.url ?: ""))
                }
            }
        }
    }
}
