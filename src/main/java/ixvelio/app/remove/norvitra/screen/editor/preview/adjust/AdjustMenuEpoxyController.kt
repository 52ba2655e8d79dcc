package ixvelio.app.remove.norvitra.screen.editor.preview.adjust

import com.airbnb.epoxy.EpoxyController

/** The preview's adjustment list; it keeps the chosen adjustment, which an error clears. */
class AdjustMenuEpoxyController : EpoxyController() {
    var items: List<FilterItem> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }

    var selectedItem: FilterItem? = null
        set(value) {
            field = value
            requestModelBuild()
        }

    /** Drops the selection, so no adjustment stays chosen after a failed one. */
    fun clearCurrentSelected() {
        selectedItem = null
    }

    override fun buildModels() {
        // The first commit's screen hands no items to the list; its row model is not in the tree.
    }
}
