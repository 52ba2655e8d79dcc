/*
 * Holds the stock page's collection list and photo list as state flows, each read-only view backed
 * by its mutable twin. search and searchResult store the requested text or id in currentQuery and
 * then hand it to loadSearchPhotos or loadSearchResult. loadCollection calls loadCollections only
 * while loaded is false.
 */
package ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.stock

import android.content.Context
import app.melvovan.UnsplashRepository
import app.network.auth.ConnectivityMonitor
import app.remove.scan.ImageProcessor
import app.remove.scan.PremiumBillingManager
import app.remove.ui2.RemoveViewModel
import ixvelio.app.remove.melvovan.data.editor.stock.StockCollectionItem
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StockViewModel(
    val unsplashRepository: UnsplashRepository,
    settings: ImageProcessor,
    session: PremiumBillingManager,
    context: Context,
    repository: ConnectivityMonitor
) : RemoveViewModel(settings, session, context, repository) {

    val _collections = MutableStateFlow<List<StockCollectionItem>>(emptyList())
    val collections: StateFlow<List<StockCollectionItem>> get() = _collections

    val _searchResults = MutableStateFlow<List<StockPhotoItem>>(emptyList())
    /**
     * The read-only view of _searchResults, under the name the photo list reads.
     */
    val photos: StateFlow<List<StockPhotoItem>> get() = _searchResults

    var loaded = false

    /** The last search text or collection id asked for. */
    var currentQuery: String? = null

    /**
     * Guards repeat calls: loadCollections runs only while loaded is false.
     */
    fun loadCollection() {
        if (!loaded) loadCollections()
    }

    /**
     * currentQuery is set before the load starts, so it already holds query while the results are
     * pending.
     */
    fun search(query: String) {
        currentQuery = query
        loadSearchPhotos(query)
    }

    fun searchResult(id: String) {
        currentQuery = id
        loadSearchResult(id)
    }
}
