/*
 * Turns events from the per-cell menus into view model edits on single collage items. Most edits
 * copy the selected or looked-up transform and pass it to upsertItem. The frame panel's reset
 * restores the current history entry, and its close pushes a new one. Premium filters open the
 * enhance screen for users without pro.
 */
package app.minebex.state

import app.coroutines.AppBridge
import app.editor.FilterState
import app.premium.EnhanceIntents
import common.ToolCallbacks
import common.setVisible
import kotlinx.coroutines.flow.update
import app.collage2.CollageCallbacks
import panel.ToolbarCallbacks
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustCallbacks
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import ixvelio.app.remove.screen.minebex.MineBexActivity
import ixvelio.app.remove.screen.minebex.bottommenu.layout.LayoutCallbacks

/** Callbacks from the menus that edit the selected collage item, forwarded to the activity's view model. */
class MineBexCallbacks(val activity: MineBexActivity) :
    AdjustCallbacks, LayoutCallbacks, ToolbarCallbacks,
    CollageCallbacks, ToolCallbacks {

    /**
     * A null id, or one that matches no item, selects null.
     */
    override fun setSelectedItem(itemId: String?) =
        activity.viewModel.setSelectedItem(activity.viewModel.collageItems.value.find { it.id == itemId })

    /** The two cells' photos trade places as one history step, as CollageFrameView's drop does. */
    override fun swap(ids: Pair<String?, String?>) {
        val viewModel = activity.viewModel
        val items = viewModel.collageItems.value
        val first = items.find { it.id == ids.first } ?: return
        val second = items.find { it.id == ids.second } ?: return
        // A cell with no stored transform starts from a fresh one for its id.
        val transformOf = { id: String -> viewModel.collageState.value.transforms.firstOrNull { it.collageItemId == id } ?: CollageItemTransform(id) }
        val firstTransform = transformOf(first.id)
        val secondTransform = transformOf(second.id)
        // Both transforms are read before either upsert, so each side gets the other's old photo.
        // For example, A with no replacement and B replaced by X ends with A showing X and B
        // showing A.
        viewModel.upsertItem(firstTransform.copy(replaceUri = secondTransform.replaceUri ?: second.uri))
        viewModel.upsertItem(secondTransform.copy(replaceUri = firstTransform.replaceUri ?: first.uri))
        viewModel.commitChanges()
    }

    override fun onAdjustApplied(item: AdjustItem) {
        val state = activity.binding.adjustPanel.getAdjustMenuView().adjustState
        // toMap takes a snapshot of the menu values, so later menu edits leave the stored state
        // alone; this method pushes no history.
        val adjustState = AdjustState(state.id, state.values.toMap())
        val viewModel = activity.viewModel
        val selectedItem = viewModel.findSelectedItem()
        if (selectedItem != null) {
            viewModel.upsertItem(selectedItem.copy(adjustState = adjustState))
        }
    }

    fun applyFilter(s: String?) {
        val viewModel = activity.viewModel
        // Null resets the background and records a history step; any other string is passed on as
        // a colour.
        if (s == null) {
            viewModel.collageState.update { it.copy(background = DefaultBackground) }
            viewModel.pushHistory()
        } else {
            viewModel.setBackgroundColor(s)
        }
    }

    override fun onAdjustReset() {
        activity.viewModel.updatePerImageFilterState(null)
    }

    override fun onAdjustItemChanged(adjustItem: AdjustItem) {
    }

    override fun onFilterSelected(item: LUTItem) {
        if (item.premium && !AppBridge.isPro()) {
            activity.startActivity(
                EnhanceIntents.createIntent(activity, "select_filter")
            )
            return
        }
        activity.viewModel.updatePerImageFilterState(
            FilterState(item, 100f, null)
        )
    }

    override fun onItemsChanged(items: List<AdjustItem>) {
    }

    override fun onResetClick() {
        activity.binding.frameContainer.root.setVisible(false)
        val viewModel = activity.viewModel
        // Drops edits made since the last push, then refreshes undo and redo to match the restored
        // entry.
        viewModel.restoreState(viewModel.actionHistory.current())
        viewModel.refreshCanUndoRedo()
    }

    override fun onCloseClick() {
        activity.binding.frameContainer.root.setVisible(false)
        // Closing keeps the edits as a new history step.
        activity.viewModel.pushHistory()
    }

    override fun onNoop() {
    }

}
