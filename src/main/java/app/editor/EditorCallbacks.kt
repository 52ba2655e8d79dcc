package app.editor

import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import ixvelio.app.remove.screen.editor.stickers.pager.BitmapTarget
import app.dialog.binding.SnapService
import calsatro.TopAppBarCallbacks
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.adjustment.AdjustCallbacks
import ixvelio.app.remove.screen.editor.adjustment.AdjustItem
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import ixvelio.app.remove.screen.editor.customview.EditorMenuCallbacks
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem
import kotlinx.coroutines.launch
import utils.isPremium

/**
 * The editor's top bar and tool menu callbacks: back, undo (a long press reverts every edit), redo
 * and save; tools, templates, LUT filters and adjustments.
 */
class EditorCallbacks(@JvmField val activity: MainEditorActivity) : TopAppBarCallbacks, EditorMenuCallbacks, AdjustCallbacks {

    override fun onBackClick() {
        activity.onBackPressed()
    }

    override fun onUndoClick() {
        // Undo fails on an empty history, so it runs only while the bar offers it.
        if (activity.viewModel.topBarState.value.canUndo) activity.viewModel.undo()
    }

    override fun onUndoLongClick() {
        EditorAction<Any>(activity, 7).invoke()
    }

    override fun onRedoClick() {
        if (activity.viewModel.topBarState.value.canRedo) activity.viewModel.redo()
    }

    override fun onSaveClick() {
        val viewModel = activity.viewModel
        // A locked filter or template is saved only by premium users; others see the pro popup.
        if (viewModel.editorState.value.isLocked()) {
            MainEditorActivity.showProPresetPopup(activity)
            return
        }
        // The canvas's text and sticker layers are drawn over the photo; the saved result's
        // dialog comes through SaveDonePopupCollector.
        activity.lifecycleScope.launch {
            activity.captureEditorBitmap()
        }
    }

    override fun onToolMenuClick(service: SnapService) {
        activity.onServiceClicked(service)
    }

    override fun onZoomTemplate(template: Template, position: Int) {
        activity.onTemplateSelected(template)
    }

    override fun onFilterLutSelection(filterLut: LUTItem?, position: Int?) {
        activity.viewModel.applyFilter(filterLut, activity.binding.bottomBar.value)
    }

    override fun onFilterLutZoom(filterLut: LUTItem) {
        if (filterLut.premium && !isPremium()) MainEditorActivity.showProPresetPopup(activity)
    }

    override fun onFilterLutIntensityChanged(filterLut: LUTItem, intensity: Float) {
        activity.viewModel.applyFilter(filterLut, intensity)
    }

    /** The picked sticker is loaded as a bitmap and lands on the editing image (BitmapResultHandler). */
    override fun onStickerClick(sticker: StickerItem) {
        activity.viewModel.setService("stickers")
        Glide.with(activity).asBitmap().load(sticker.url).into(BitmapTarget(BitmapResultHandler(activity)))
    }

    override fun onAdjustApplied(item: AdjustItem) {
        // The released item's value joins the values already applied; one undo step per release.
        val values = activity.viewModel.editorState.value.adjustState?.values.orEmpty()
        activity.viewModel.applyAdjust(AdjustState(item.id, values + (item.id to item.intensity)))
    }

    override fun onAdjustReset() {
        activity.viewModel.applyAdjust(AdjustState(null, emptyMap()))
    }

    override fun onAdjustItemChanged(adjustItem: AdjustItem) {
        activity.viewModel.setService("adjust")
    }

    override fun onItemsChanged(items: List<AdjustItem>) {
        activity.viewModel.setService("adjust")
    }
}
