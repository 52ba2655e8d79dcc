/*
 * Turns an integer action id into one parameterless editor action, so an instance can be passed
 * anywhere a () -> Any? callback is expected. invoke switches on the id fixed at construction.
 * Most branches call into LayerEditorActivity to open menus or sheets, log an analytics event or
 * finish the activity, and then return Unit. Only id 0 returns a real value, the Template read
 * from the launching intent. Any id outside 0 to 10, including negative ones, refreshes the
 * preview layer order.
 */
package editor.actions

import analytics.AnalyticsHolder
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.home.HomeLauncher
import kotlinx.coroutines.launch
import app.popup.DailyLimitDialog
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem

/**
 * Parameterless editor actions, selected by [actionId].
 */
internal class LayerEditorActions(
    private val activity: LayerEditorActivity,
    private val actionId: Int
) : () -> Any? {

    override fun invoke(): Any? {
        // The returned value only matters for id 0; every other branch returns Unit so the
        // function type is still satisfied.
        when (actionId) {
            // ── 0: Template from the intent ──
            0 -> return activity.intent.getParcelableExtra<Template>("data")!!

            // ── 1: Finish activity ──
            1 -> {
                activity.finish()
                return Unit
            }

            // ── 2: Layer menu click ──
            2 -> {
                AnalyticsHolder.get().analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_LAYER", Bundle())
                // The analytics event is logged before the layer menu is shown.
                activity.showMenu(layers = true)
                return Unit
            }

            // ── 3: Animate menu layout height ──
            3 -> {
                // run makes menuLayout the receiver, so savedHeight is read from the layout itself
                // and the layout animates back to a height it stored.
                activity.binding.menuLayout
                    .run { changeHeight(savedHeight) }
                return Unit
            }

            // ── 4: Animate menu layout height ──
            4 -> {
                activity.binding.menuLayout.run { changeHeight(savedHeight) }
                return Unit
            }

            // ── 5: Replace background ──
            5 -> {
                AnalyticsHolder.get().analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_REPLACE_BACKGROUND", Bundle())
                // Selects the background with openMenu = false, so it becomes the selected layer
                // without its menu appearing, and then opens the gallery tab of the insert sheet.
                activity.selectLayer(activity.previewView.backgroundId, openMenu = false)
                activity.showInsertLayerSheet(TabItem.GALLERY)
                return Unit
            }

            // ── 6: Open home with the remove background tool ──
            6 -> {
                HomeLauncher.startHome(
                    context = activity,
                    openService = "remove_background"
                )
                // Home is started first and then the editor is finished, so the editor is not left
                // beneath home.
                activity.finish()
                return Unit
            }

            // ── 7: Insert image layer ──
            7 -> {
                AnalyticsHolder.get().analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_INSERT", Bundle())
                // Passes null, so the sheet opens without an existing image item attached.
                activity.showReplaceImageSheet(null)
                return Unit
            }

            // ── 8: Resize ──
            8 -> {
                // The resize runs in lifecycleScope, so it is cancelled with the activity. The
                // analytics event below is logged right away without waiting for the resize.
                activity.lifecycleScope.launch { resizeWithPreview(activity) }
                AnalyticsHolder.get().analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_RESIZE", Bundle())
                return Unit
            }

            // ── 9: Add text ──
            9 -> {
                activity.showAddTextDialog()
                AnalyticsHolder.get().analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_ADD_TEXT", Bundle())
                return Unit
            }

            // ── 10: Remove background service dialog ──
            10 -> {
                if (activity.viewModel.hasNoItems()) {
                    val supportFragmentManager = activity.supportFragmentManager
                    val dialog = DailyLimitDialog()
                    // Arguments are set before show so that the dialog has them when its fragment
                    // is created.
                    dialog.arguments = bundleOf(
                        "service" to "remove_background",
                        "media_type" to "photo"
                    )
                    // Shown with a null tag, so it cannot be looked up by tag later.
                    dialog.show(supportFragmentManager, null)
                } else {
                    activity.showNoItemsState()
                }
                return Unit
            }

            // ── else: Refresh preview layer order ──
            else -> {
                activity.updatePreviewLayerOrder()
                return Unit
            }
        }
    }
}
