/*
 * Builds the filter menu list with Epoxy. Each public property is observable, and every
 * assignment, even of an equal value, calls requestModelBuild, so the list rebuilds from the
 * current items, thumbnails, selection, callback and setting flag. buildModels emits one filter
 * model per item, with a spacer between neighbours. Taps are forwarded to callbacks.
 */
package ixvelio.app.remove.screen.editor.customview

import android.net.Uri
import com.airbnb.epoxy.EpoxyController
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem as FilterItem
import kotlin.properties.Delegates
import ixvelio.app.remove.screen.removebg.editbackground.Space8dpViewModel_ as Space8dpViewModel

class EditorFilterMenuEpoxyController : EpoxyController() {
    public var items: List<FilterItem> by Delegates.observable(emptyList()) { _, _, _ -> requestModelBuild() }
    public var uris: List<Any>? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }
    public var selectedItem: FilterItem? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }
    public var callbacks: ((FilterItem) -> Unit)? by Delegates.observable(null) { _, _, _ -> requestModelBuild() }
    public var showSetting: Boolean by Delegates.observable(false) { _, _, _ -> requestModelBuild() }

    private fun filterView(itemData: FilterItem, index: Int) {
        // Selection uses equals, so an item equal to selectedItem is marked selected even when it
        // is a different instance.
        val selected = itemData == this.selectedItem
        val itemView = EditorFilterItemViewModel()
        itemView.id(itemData.id)
        itemView.item(itemData)
        itemView.uri(this.getUri(itemData.id))
        itemView.itemSelected(selected)
        itemView.shouldShowSetting(this.showSetting)
        itemView.clickListener { _, _, _, _ -> onItemClick(itemData) }
        this.add(itemView)
    }

    /**
     * Linear search returning the first match. It returns null when uris is null or no entry
     * matches, and every element must be a FilterUri, or the cast throws.
     */
    private fun getUri(filterId: String): Uri? {
        var result: Uri? = null
        this.uris?.let {
            for (element in it) {
                val filterUri = element as FilterUri
                if (filterUri.filterId == filterId) {
                    result = filterUri.uri
                    break
                }
            }
        }
        return result
    }

    private fun onItemClick(item: FilterItem) {
        // With no callback set, a click is ignored.
        this.callbacks?.invoke(item)
    }

    override fun buildModels() {
        for ((index, item) in this.items.withIndex()) {
            this.filterView(item, index)
            // Spacers go only between items: three items give item, space, item, space, item. Each
            // spacer's id is "space_" plus its item's id.
            if (index < this.items.size - 1) {
                val spaceModel = Space8dpViewModel()
                spaceModel.id("space_${item.id}")
                this.add(spaceModel)
            }
        }
    }
}
