/*
 * Handles taps on the collage sub-menu, with one listener per button whose mode picks the action.
 * Each tap reads the menu view's listener and does nothing if it is null. Otherwise it casts that
 * listener to CollageSubMenuListener to reach the editor activity, its binding and its view model.
 * Mode 0 clears the selection and mode 1 opens the photo picker for a replacement. Modes 2 and 3
 * fill the adjust or filter panel from the selected item and show it, while 4, 5 and any other
 * value rotate, mirror or vertically flip the selected item and commit the change.
 */
package app.collage

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import analytics.AnalyticsHolder
import app.minebex.state.CollageSubMenuListener
import app.views.PanelVisibility
import media2.AssetType
import ixvelio.app.remove.screen.minebex.bottommenu.MineBexSubMenuView
import ixvelio.app.remove.screen.picker.data.AssetPickerConfig
import ixvelio.app.remove.screen.picker.data.SelectionType
import ixvelio.app.remove.screen.picker.ui.AssetPickerActivity

class CollageMenuClickListener(
    val view: MineBexSubMenuView,
    val mode: Int,
) : View.OnClickListener {

    /**
     * The clicked view2 is ignored; every mode reads the menu view given at construction, which is
     * what view means here.
     */
    override fun onClick(view2: View) {
        val menuView = view
        when (mode) {
            0 -> {
                // A null listener makes the tap a no-op; a non-null listener must be a
                // CollageSubMenuListener or the cast throws ClassCastException, and the same holds
                // in every branch.
                val listener = menuView.listener
                if (listener != null) {
                    val mainEditor = listener as CollageSubMenuListener
                    // The selection is cleared first, then the done event is logged with an empty
                    // Bundle.
                    mainEditor.activity.binding.collageView.clearSelection()
                    AnalyticsHolder.get().logEvent("COLLAGE_FRAME_CLICK_DONE", Bundle())
                }
            }
            1 -> {
                val listener = menuView.listener
                if (listener != null) {
                    val mainEditor = listener as CollageSubMenuListener
                    val activity = mainEditor.activity
                    val config = AssetPickerConfig(
                        "photo_collage",
                        AssetType.PHOTO,
                        SelectionType.Single,
                        true,
                        true,
                    )
                    val intent = Intent(activity, AssetPickerActivity::class.java)
                    intent.putExtra("config", config)
                    // Casting null to Parcelable? picks the Parcelable overload of putExtra, which
                    // a bare null would leave ambiguous.
                    intent.putExtra("template", null as Parcelable?)
                    // The picked photo is delivered to the activity's replacePhotoLauncher
                    // callback; this branch only launches and logs the replace event.
                    activity.replacePhotoLauncher.launch(intent)
                    AnalyticsHolder.get().logEvent("COLLAGE_FRAME_CLICK_REPLACE", Bundle())
                }
            }
            2 -> {
                val listener = menuView.listener
                if (listener != null) {
                    val mainEditor = listener as CollageSubMenuListener
                    // Each tap loads the default items first; if the selected item has a saved
                    // adjustState it is restored onto them, and with no selection or no saved
                    // state the defaults stay.
                    val dataList = ixvelio.app.remove.screen.editor.adjustment.AdjustMenuController.defaultItems()
                    val activity = mainEditor.activity
                    val selectedItem = activity.viewModel.findSelectedItem()
                    val adjustView = activity.binding.adjustPanel.getAdjustMenuView()
                    adjustView.setAdjusts(dataList)
                    if (selectedItem != null) {
                        val adjState = selectedItem.adjustState
                        if (adjState != null) {
                            adjustView.restoreState(adjState)
                        }
                    }
                    val activity2 = mainEditor.activity
                    // The panel is shown only after its items and state have been set.
                    PanelVisibility.show(
                        activity2.binding.adjustPanel.container, true,
                    )
                }
            }
            3 -> {
                val listener = menuView.listener
                if (listener != null) {
                    val mainEditor = listener as CollageSubMenuListener
                    val activity = mainEditor.activity
                    val parent = activity.binding.filterPanel
                    val filterView = parent.getFilterMenuView()
                    val selectedItem = activity.viewModel.findSelectedItem()
                    // filterItem is null when nothing is selected or the item has no filterState,
                    // so the filter view then gets null as its selection.
                    val filterItem = if (selectedItem != null) {
                        val filterState = selectedItem.filterState
                        if (filterState != null) {
                            filterState.filterItem
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    filterView.setSelectedFilter(filterItem)
                    // The tabs are the value of lutFilters read once at tap time.
                    filterView.setFilterTabs(activity.viewModel.lutFilters.value)
                    val activity2 = mainEditor.activity
                    PanelVisibility.show(
                        activity2.binding.filterPanel.container, true,
                    )
                }
            }
            4 -> {
                val listener = menuView.listener
                if (listener != null) {
                    val mainEditor = listener as CollageSubMenuListener
                    val vm = mainEditor.activity.viewModel
                    val selectedItem = vm.findSelectedItem()
                    if (selectedItem != null) {
                        // Adds 90 degrees per tap with no wrapping, so 270 becomes 360 and then
                        // 450; with no selected item nothing changes.
                        vm.upsertItem(selectedItem.copy(rotationDegree = selectedItem.rotationDegree + 90))
                        // Every upsert in modes 4 to 6 is followed by commitChanges.
                        vm.commitChanges()
                    }
                }
            }
            5 -> {
                val listener = menuView.listener
                if (listener != null) {
                    val mainEditor = listener as CollageSubMenuListener
                    val vm = mainEditor.activity.viewModel
                    val selectedItem = vm.findSelectedItem()
                    if (selectedItem != null) {
                        // Each tap inverts the mirror flag, so two taps bring back the starting
                        // value.
                        vm.upsertItem(selectedItem.copy(isMirrorApplied = !selectedItem.isMirrorApplied))
                        vm.commitChanges()
                    }
                }
            }
            else -> {
                // Any mode other than 0 to 5 ends up here and toggles the vertical flip in the
                // same way that mode 5 toggles the mirror.
                val listener = menuView.listener
                if (listener != null) {
                    val mainEditor = listener as CollageSubMenuListener
                    val vm = mainEditor.activity.viewModel
                    val selectedItem = vm.findSelectedItem()
                    if (selectedItem != null) {
                        vm.upsertItem(selectedItem.copy(isVerticalFlipApplied = !selectedItem.isVerticalFlipApplied))
                        vm.commitChanges()
                    }
                }
            }
        }
    }
}
