package ixvelio.app.remove.screen.editor.assistant.view

import android.view.View
import app.assistant.ToolGroup
import com.airbnb.epoxy.EpoxyController

/**
 * The assistant panel's list: a card for each suggested tool group, the selected one outlined; a
 * tapped card goes to [callbacks]. Setting either list or selection rebuilds the cards.
 */
class SuggestionToolEpoxyController : EpoxyController() {

    var callbacks: AssistantMenuCallbacks? = null
    var toolGroups: List<ToolGroup> by ModelRebuildObservable(this, 0)
    var selectedToolGroup: ToolGroup? by ModelRebuildObservable(this, 2, true)
    /** While the image is analysed and no group has come yet, shimmering placeholders stand in. */
    var isLoading: Boolean by ModelRebuildObservable(this, 1)

    override fun buildModels() {
        if (isLoading && toolGroups.isEmpty()) {
            repeat(3) { SuggestionToolLoadingItemViewModel().id("loading", it.toLong()).addTo(this) }
        }
        toolGroups.forEachIndexed { index, group ->
            SuggestionToolItemViewModel().apply {
                id(index.toLong())
                toolGroup = group
                itemSelected = group == selectedToolGroup
                clickListener = View.OnClickListener { callbacks?.onToolGroupClick(group) }
            }.addTo(this)
        }
    }
}
