/*
 * Routes two-argument editor callbacks, such as menu clicks, effect changes and colour picks, to
 * LayerEditorActivity. The id fixed at construction picks the branch and also decides what p1 and
 * p2 must be. Each branch casts its arguments up front, so a mismatched type throws instead of
 * being ignored. Branches that receive a View switch on view.id and send known buttons to specific
 * activity methods, usually with an analytics event. Unknown ids go to onLayerMenuAction in ids 2,
 * 3 and 7, and are dropped in id 8. Layer lookups that find nothing end the call with no effect.
 * Any id outside 0 to 9 starts the home screen.
 */
package editor.actions

import analytics.AnalyticsHolder
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.facebook.stetho.inspector.jsonrpc.sd.fqHmF
import app.home.HomeLauncher
import items.ItemUtils
import layer.LayerActionType
import editormenu.EditorMenuItem
import ixvelio.app.remove.R
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import app.tasks2.UrlUtils

/**
 * Handles menu click events for the editor.
 */
internal class LayerMenuClickHandler(
    private val activity: LayerEditorActivity,
    private val actionId: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        // The id decides the argument contract. Ids 0 and 1 take a menu item and an effect. Ids 2,
        // 3, 4 and 7 take a clicked View and a menu item. Ids 5 and 6 take an item and a colour
        // string. Id 8 takes a View and a layer id. Id 9 takes a View and a Boolean. The home
        // branch takes a nullable save result and a tool name.
        when (actionId) {
            // ── 0: Shadow ──
            0 -> {
                val item = p1 as EditorMenuItem
                val shadow = p2 as LayerShadow
                // Only the shadow argument is passed, tagged with the SHADOW action type; the
                // outline branch below follows the same pattern with OUTLINE.
                activity.applyLayerChanges(
                    layerId = item.layerId,
                    effect2 = LayerActionType.SHADOW,
                    shadow = shadow
                )
            }

            // ── 1: Outline ──
            1 -> {
                val item = p1 as EditorMenuItem
                val outline = p2 as LayerOutline
                activity.applyLayerChanges(
                    layerId = item.layerId,
                    effect2 = LayerActionType.OUTLINE,
                    outline = outline
                )
            }

            // ── 2: Replace / Delete ──
            2 -> {
                val view = p1 as View
                val item = p2 as EditorMenuItem
                when (view.id) {
                    R.id.btn_replace -> {
                        AnalyticsHolder.getAnalytics().a.zzy("SNAP_BG_LAYER_EDITOR_CLICK_REPLACE", Bundle())
                        activity.showInsertLayerSheet(TabItem.GALLERY)
                    }

                    R.id.option_delete -> {
                        AnalyticsHolder.getAnalytics().a.zzy("SNAP_BG_LAYER_EDITOR_CLICK_DELETE", Bundle())
                        // Deleting the background does not remove a layer. It swaps in a new
                        // EditorMenuBackgroundItem that carries only the preview's background id
                        // and the localised common background name.
                        val ppid = activity.previewView.backgroundId
                        val name = activity.getString(R.string.common_background)
                        // The current background item is copied with the transform the preview is
                        // showing now, converted by the activity. The update therefore receives
                        // the on-screen position rather than the stored one.
                        activity.applyLayerUpdate(
                            backgroundItem = activity.layerItemController.backgroundItem.copy(
                                transformInfo = activity.convertBackgroundTransform(
                                    activity.previewView.backgroundTransformInfo
                                )
                            ),
                            newItem = EditorMenuBackgroundItem(ppid = ppid, name = name),
                            applyImmediately = true,
                            isBackground = true
                        )
                    }

                    else -> {
                        activity.onLayerMenuAction(view, item)
                    }
                }
            }

            // ── 3: Adjust / Auto-light / Replace ──
            3 -> {
                val view = p1 as View
                val item = p2 as EditorMenuItem
                when (view.id) {
                    R.id.btn_replace, R.id.btn_sample_replace -> {
                        AnalyticsHolder.getAnalytics().a.zzy("SNAP_BG_LAYER_EDITOR_CLICK_REPLACE", Bundle())
                        // A safe cast is used here, so a non-image item reaches the sheet as null
                        // instead of throwing.
                        activity.showReplaceImageSheet(item as? EditorMenuImageItem)
                    }

                    R.id.btn_auto_light -> {
                        // A hard cast is used here: this button is expected only on image items,
                        // and any other item type throws.
                        val imageItem = item as EditorMenuImageItem
                        // If auto light is on, this click turns it off through the
                        // defaults-applying update, tagged AUTO_LIGHT.
                        if (imageItem.isAutoLightOn) {
                            activity.updateImageLayerWithDefaults(
                                layerId = imageItem.layerId,
                                isAutoLight = false,
                                actionType = LayerActionType.AUTO_LIGHT
                            )
                        } else {
                            // Reads the layer's current state by id instead of relying on the
                            // clicked menu item. A missing or non-image layer makes this cast
                            // throw.
                            val currentLayer = activity.findLayerById(imageItem.layerId) as EditorMenuImageItem
                            // With no autoLightUri stored yet, processing is requested from
                            // viewModel2 using the layer's uri. Otherwise auto light is switched
                            // on directly through the update.
                            if (currentLayer.autoLightUri == null) {
                                activity.viewModel2.runAutoLight(
                                    ppid = currentLayer.layerId,
                                    uri = currentLayer.uri
                                )
                            } else {
                                activity.updateImageLayerWithDefaults(
                                    layerId = currentLayer.layerId,
                                    isAutoLight = true,
                                    actionType = LayerActionType.AUTO_LIGHT
                                )
                            }
                        }
                    }

                    R.id.option_adjust -> {
                        activity.openAdjustMenu(item)
                    }

                    else -> {
                        activity.onLayerMenuAction(view, item)
                    }
                }
            }

            // ── 4: Visibility / Lock / Select ──
            4 -> {
                val view = p1 as View
                val item = p2 as EditorMenuItem
                when (view.id) {
                    // The eye and lock icons toggle state in place. Any other part of the row logs
                    // an asset click and selects the layer with show = false.
                    R.id.ic_eye -> activity.toggleLayerVisibility(item)
                    R.id.ic_lock -> activity.toggleLayerLock(item)
                    else -> {
                        AnalyticsHolder.getAnalytics().a.zzy(
                            "SNAP_BG_TEMPLATE_EDITOR_CLICK_ASSET",
                            bundleOf("asset_type" to ItemUtils.assetType(item))
                        )
                        activity.selectLayer(item.layerId, show = false)
                    }
                }
            }

            // ── 5: Image layer color ──
            5 -> {
                val menuItem = p1 as EditorMenuImageItem
                val color = p2 as String
                // A missing layer, or a layer that is not an image, ends the call silently through
                // the elvis return.
                val layerToUpdate = (activity.findLayerById(menuItem.layerId) as? EditorMenuImageItem)
                    ?: return
                // Only aiFilter changes in the copy, and playSound = true asks the update to play
                // its sound.
                activity.applyLayerUpdateWithDefaults(
                    layerItem = layerToUpdate,
                    newItem = layerToUpdate.copy(aiFilter = color),
                    playSound = true
                )
            }

            // ── 6: Text color ──
            6 -> {
                val textItem = p1 as EditorMenuTextItem
                val color = p2 as String
                // The colour analytics event is logged before the transform check, so it is
                // recorded even when the update below is skipped.
                AnalyticsHolder.getAnalytics().a.zzy(
                    "SNAP_BG_LAYER_EDITOR_CLICK_COLOR",
                    bundleOf(fqHmF.dtbs to color)
                )
                // If the layer has no transform info, the colour change is skipped. When it
                // exists, it is stored with the new colour so the layer keeps its current
                // placement.
                val transformInfo = activity.getTransformInfoForLayer(textItem.layerId) ?: return
                activity.applyLayerUpdateWithDefaults(
                    layerItem = textItem,
                    newItem = textItem.copy(
                        textItem = textItem.textItem.copy(
                            color2 = UrlUtils.parseColor(color)
                        ),
                        transformInfo = transformInfo
                    ),
                    playSound = true
                )
            }

            // ── 7: Text menu (Edit / Style / Align / Adjust) ──
            7 -> {
                val view = p1 as View
                val item = p2 as EditorMenuItem
                when (view.id) {
                    R.id.option_edit_text -> {
                        AnalyticsHolder.getAnalytics().a.zzy("SNAP_BG_LAYER_EDITOR_CLICK_EDIT_TEXT", Bundle())
                        // Edit and alignment open the same defaults-applying text dialog. Only
                        // style passes isStyle = true to the plain variant.
                        activity.showAddTextDialogWithDefaults(item as EditorMenuTextItem?)
                    }

                    R.id.option_style -> {
                        AnalyticsHolder.getAnalytics().a.zzy("SNAP_BG_LAYER_EDITOR_CLICK_STYLE", Bundle())
                        activity.showAddTextDialog(item as EditorMenuTextItem?, isStyle = true)
                    }

                    R.id.option_alignment -> {
                        AnalyticsHolder.getAnalytics().a.zzy("SNAP_BG_LAYER_EDITOR_CLICK_ALIGN", Bundle())
                        activity.showAddTextDialogWithDefaults(item as EditorMenuTextItem?)
                    }

                    R.id.option_adjust -> {
                        activity.openAdjustMenu(item)
                    }

                    else -> {
                        activity.onLayerMenuAction(view, item)
                    }
                }
            }

            // ── 8: Layer context menu actions ──
            8 -> {
                val view = p1 as View
                // Here p2 is a layer id rather than a menu item, and the layer is looked up fresh.
                // An unknown id ends the call.
                val layerId = p2 as Int
                val layer = activity.findLayerById(layerId) ?: return
                when (view.id) {
                    R.id.tv_lock -> {
                        // withLockState builds an item with the lock flipped. That item is passed
                        // to toggleLayerLock and then selected with show = true, so the layer's
                        // menu appears.
                        val toggled = ItemUtils.withLockState(layer, isLocked = !layer.isLocked)
                        activity.toggleLayerLock(toggled)
                        activity.selectLayer(toggled.layerId, show = true)
                    }

                    R.id.tv_delete -> {
                        AnalyticsHolder.getAnalytics().a.zzy("SNAP_BG_LAYER_EDITOR_MORE_CLICK_DELETE", Bundle())
                        activity.removeLayer2(layer, withUpdate = true)
                    }

                    R.id.tv_bring_back -> {
                        AnalyticsHolder.getAnalytics().a.zzy("SNAP_BG_LAYER_EDITOR_MORE_CLICK_SEND_BACK", Bundle())
                        // The controller reorders its list first, then the preview is refreshed so
                        // it matches the new order.
                        activity.layerItemController.bringToBack(layer)
                        activity.updatePreviewLayerOrder()
                    }

                    R.id.tv_bring_front -> {
                        AnalyticsHolder.getAnalytics().a.zzy("SNAP_BG_LAYER_EDITOR_MORE_CLICK_BRING_FRONT", Bundle())
                        activity.layerItemController.bringToFront(layer)
                        activity.updatePreviewLayerOrder()
                    }

                    // There is no else branch, so unhandled view ids in this menu do nothing.
                    R.id.tv_duplicate -> {
                        AnalyticsHolder.getAnalytics().a.zzy("SNAP_BG_LAYER_EDITOR_MORE_CLICK_DUPLICATE", Bundle())
                        activity.duplicateLayer(layer)
                    }
                }
            }

            // ── 9: Toggle selection on preview ──
            9 -> {
                val view = p1 as View
                val show = p2 as Boolean
                // view.id doubles as the layer id. Clicking a view that is already selected resets
                // the menus. When show is true, the click is delegated to onLayerClicked.
                // Otherwise the layer is selected quietly, and the launch event is logged only
                // when the layer exists.
                if (view.isSelected) {
                    activity.resetMenus()
                } else if (show) {
                    activity.onLayerClicked(view)
                } else {
                    activity.selectLayer(view.id, show = false)
                    val layer = activity.findLayerById(view.id)
                    if (layer != null) {
                        AnalyticsHolder.getAnalytics().a.zzy(
                            "SNAP_BG_LAYER_EDITOR_LAUNCH",
                            bundleOf("asset_type" to ItemUtils.assetType(layer))
                        )
                    }
                }
            }

            // ── else: Navigate home ──
            else -> {
                // A null save result gives a null wmUri, so home opens without a non-watermarked
                // image.
                val saveResult = p1 as SaveImageResult?
                val tool = p2 as String
                // Unlike the home action in LayerEditorActions, this branch does not finish the
                // editor after starting home.
                HomeLauncher.startHome(
                    context = activity,
                    tool = tool,
                    wmUri = saveResult?.nonWatermarkUri
                )
            }
        }
    }
}
