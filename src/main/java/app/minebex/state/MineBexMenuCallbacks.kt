/*
 * Routes events from the collage editor's top bar and whole-collage menus to the activity's view
 * model, and logs analytics for undo, redo, save and back. Undo and redo step through
 * actionHistory and restore the state it returns, and refreshCanUndoRedo then runs so the buttons
 * match. Save branches into a pro layout dialog or a tier selection dialog. Collage-wide filter
 * and adjustment changes replace state on collageState, while some actions edit the selected
 * transform through upsertItem.
 */
package app.minebex.state

import android.os.Bundle
import androidx.core.os.bundleOf
import app.coroutines.AppBridge
import app.editor.FilterState
import app.popup.ProPresetPopupDialog
import app.popup.SelectTierDialog
import app.premium.EnhanceIntents
import common.ToolCallbacks
import common.TopAppBarListener
import common.setVisible
import dialogs.FragmentResultHandler
import items.ItemsCallbacks
import kotlinx.coroutines.flow.update
import panel.ToolbarCallbacks
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustCallbacks
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import ixvelio.app.remove.screen.minebex.MineBexActivity
import ixvelio.app.remove.screen.minebex.bottommenu.border.BorderMenuHost
import ixvelio.app.remove.melvovan.data.template.Template
import toolbar.MenuCallbacks
import ixvelio.app.remove.screen.editor.filter.lut.FilterLutMenuCallbacks

/** Callbacks from the collage editor's top bar and whole-collage menus, forwarded to the activity's view model. */
class MineBexMenuCallbacks(@JvmField val activity: MineBexActivity) :
    ToolCallbacks, MenuCallbacks,
    AdjustCallbacks, ItemsCallbacks, ToolbarCallbacks, TopAppBarListener, FilterLutMenuCallbacks, BorderMenuHost {

    override fun onUndoClick() {
        val viewModel = activity.viewModel
        val history = viewModel.actionHistory
        // With nothing to undo the state is left as it is, but the click is still logged.
        if (history.canUndo()) {
            viewModel.restoreState(history.undo())
            viewModel.refreshCanUndoRedo()
        }
        val bundle = Bundle()
        analytics.AnalyticsHolder.get().logEvent("COLLAGE_CLICK_UNDO", bundle)
    }

    override fun onRedoClick() {
        val viewModel = activity.viewModel
        val history = viewModel.actionHistory
        if (history.canRedo()) {
            viewModel.restoreState(history.redo())
            viewModel.refreshCanUndoRedo()
        }
        val bundle = Bundle()
        analytics.AnalyticsHolder.get().logEvent("COLLAGE_CLICK_REDO", bundle)
    }

    override fun onResetClick() {
        activity.binding.adjustLayout.toolbar.setVisible(false)
        val viewModel = activity.viewModel
        // Drops edits made since the last push by restoring the current history entry.
        viewModel.restoreState(viewModel.actionHistory.current())
        viewModel.refreshCanUndoRedo()
    }

    override fun onCloseClick() {
        activity.binding.adjustLayout.toolbar.setVisible(false)
        // Close keeps the edits and records them as one history step.
        activity.viewModel.pushHistory()
    }

    override fun onSaveClick() {
        val bundle = Bundle()
        analytics.AnalyticsHolder.get().logEvent("COLLAGE_CLICK_SAVE", bundle)
        if (AppBridge.isPro()) {
            activity.showPremiumPlan()
            return
        }
        val template: Template? = activity.viewModel.collageState.value.selectedTemplate
        // A pro template for a user without pro shows the pro layout dialog and stops the save
        // here.
        if (template?.requiredPro == true && !AppBridge.isPro()) {
            val supportFragmentManager = activity.supportFragmentManager
            val title = activity.getString(R.string.pro_preset_popup_title_pro_layout)
            val onUnlock = MineBexAction(activity, 1)
            val onWatchAd = MineBexAction(activity, 2)
            // The listener is registered before the dialog is shown, so a result under the same
            // key reaches the handler. It is tied to the activity's lifecycle, and a later
            // registration for this key replaces it.
            supportFragmentManager.setFragmentResultListener(
                "pro_preset_dialog",
                activity,
                FragmentResultHandler(7, onUnlock, onWatchAd)
            )
            val dialog = ProPresetPopupDialog()
            val args = Bundle()
            args.putString("title", title)
            dialog.arguments = args
            dialog.show(supportFragmentManager, "pro_preset_dialog")
            return
        }

        // Other saves go through the tier selection dialog for the remove_background service; the
        // dialog tells its host activity (a TierSelectListener) the picked tier.
        val supportFragmentManager = activity.supportFragmentManager
        val dialog = SelectTierDialog()
        dialog.arguments = bundleOf("BUNDLE_SERVICE" to "remove_background")
        dialog.show(supportFragmentManager, "DownloadEnhanceImageFragment")
    }

    override fun isEnabled(): Boolean = false

    override fun onBackClick() {
        // finish does not end this method, so the back event is still logged.
        activity.finish()
        val bundle = Bundle()
        analytics.AnalyticsHolder.get().logEvent("COLLAGE_CLICK_BACK", bundle)
    }

    override fun onNoop() {}

    override fun onAdjustApplied(item: AdjustItem) {
        val adjustState = activity.binding.bottomMenu.adjustMenu.adjustState
        // toMap takes a snapshot of the menu values, so later menu changes do not alter the stored
        // state.
        val newState = AdjustState(adjustState.id, adjustState.values.toMap())
        val viewModel = activity.viewModel
        val uiState = viewModel.collageState
        // Clear per-item filter and adjustment once a collage-wide adjustment is applied
        val items = uiState.value.transforms.map { it.copy(filterState = null, adjustState = null) }
        // The collage adjustment and the cleared transforms go in one update, so observers never
        // see one without the other; the history step follows.
        uiState.update { it.copy(adjustState = newState, transforms = items) }
        viewModel.pushHistory()
    }

    override fun onAdjustReset() {
        val viewModel = activity.viewModel
        val selectedItem = viewModel.findSelectedItem()
        if (selectedItem != null) {
            // Only the selected item's filter is cleared; its adjustState stays.
            viewModel.upsertItem(selectedItem.copy(filterState = null))
        }
    }

    override fun onAdjustItemChanged(adjustItem: AdjustItem) {}

    override fun onFilterSelected(item: LUTItem) {
        if (item.premium && !AppBridge.isPro()) {
            activity.startActivity(
                EnhanceIntents.createIntent(activity, "select_filter")
            )
            return
        }
        // The filter goes at intensity 100 to the selected transform only; with nothing selected,
        // nothing is applied.
        val filterState = FilterState(item, 100f, null)
        val viewModel = activity.viewModel
        val selectedItem = viewModel.findSelectedItem()
        if (selectedItem != null) {
            viewModel.upsertItem(selectedItem.copy(filterState = filterState))
        }
    }

    override fun onItemsChanged(items: List<AdjustItem>) {
    }

    /** The collage-wide filter menu: a pro filter opens the plan for users without pro; a filter is a history step at full strength. */
    override fun onFilterSelection(filterLut: LUTItem?, position: Int?) {
        if (filterLut != null && filterLut.premium && !AppBridge.isPro()) {
            activity.startActivity(EnhanceIntents.createIntent(activity, "select_filter"))
            return
        }
        // A null filter clears the collage-wide filter.
        activity.viewModel.setFilterState(filterLut?.let { FilterState(it, 100f, null) })
    }

    override fun onFilterZoom(filterLut: LUTItem) {}

    override fun onFilterIntensityChange(filterLut: LUTItem, intensity: Float) {
        // Each intensity change writes a fresh state with the same filter and the new value.
        activity.viewModel.setFilterState(FilterState(filterLut, intensity, null))
    }
}
