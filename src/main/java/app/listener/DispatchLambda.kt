package app.listener

import analytics.AnalyticsHolder
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import app.dialog.binding.EnhanceState
import callback.BrushSizeCallback
import app.collage2.CollageFrameView
import drag.DraggableHolder
import app.compose.editor.DraggableState
import extensions.orFalse
import imageload.ItemKey
import imageload.ItemValue
import app.insertlayer.sheet.InsertLayerSheet
import java.util.Stack
import maineditor.EditorActionLambda
import maineditor.MainEditorTemplateListener
import maineditor.TemplateDialogCancelAction
import pointer.DragEvent
import app.popup.MessageDialog
import app.remove.scan.RemoteConfigManager
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.AutoAiToolView
import ixvelio.app.remove.data.SaveImageResult
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.blurbg.editmask.EditMaskActivity
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.customview.TemplateMenuBridge
import ixvelio.app.remove.screen.editor.customview.TemplateMenuItemView
import ixvelio.app.remove.screen.editor.customview.TemplateMenuView
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView
import ixvelio.app.remove.screen.editor.stickers.StickerItem
import ixvelio.app.remove.screen.editor.stickers.StickerMenuView
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.removebg.editbackground.constants.AppStringKeys
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.removeobj.brushview.IxveLioPadView
import ixvelio.app.remove.screen.video.enhance.VideoEnhancerActivity
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem
import ixvelio.app.remove.melvovan.screen.home.list.TemplateItem
import app.templatecategory.TemplateCategoryFragment
import app.editor.touch.GestureDelta
import tracking.buildClickEvent
import uiaction.UiActionLambda
import app.video.trimmer.ViewMode

/**
 * Routes one two-argument callback to one of many screens or views, chosen by kind. The receiver
 * must be the exact type that the chosen branch casts to, or the cast throws ClassCastException
 * before any work is done. Both values are fixed at construction, so one instance always runs the
 * same branch.
 */
class DispatchLambda(
    val receiver: Any?,
    val kind: Int
) : BrushSizeCallback {
    /**
     * The meaning of p1 and p2 depends on kind. For example, kind 2 expects a String mask id and a
     * Boolean, while kind 14 expects an EnhanceState and a Boolean. Every branch returns Unit, so
     * callers get no result back.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // This branch takes the undo stack in p1 and the redo stack in p2. It refreshes the
            // fragment's undo and redo buttons, then stores both stacks on mainViewModel.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val undoStack = p1 as Stack<Any>
                @Suppress("UNCHECKED_CAST")
                val redoStack = p2 as Stack<Any>
                val receiver = receiver as RemoveBackgroundMainEditorFragment
                receiver.updateUndoRedoButtons()
                receiver.mainViewModel.undoStack = undoStack
                receiver.mainViewModel.redoStack = redoStack
                return Unit
            }
            1 -> {
                // The service string picks the first remote-config service whose service field
                // matches it. If none matches, firstOrNull gives null, and onServiceSelected is
                // called with null.
                val result = p1 as SaveImageResult
                val service = p2 as String
                val selected = RemoteConfigManager.getServices().firstOrNull {
                    it.service == service
                }
                val receiver = receiver as MainEditorActivity
                receiver.onServiceSelected(selected)
                // The save-result dialog is dismissed only if it is present. The state-loss
                // variant avoids the IllegalStateException that a plain dismiss throws after the
                // activity has saved its state.
                receiver.saveResultDialog?.dismissAllowingStateLoss()
                return Unit
            }
            2 -> {
                // The call is forwarded only when toggleMaskSelect is set. If it is null, the safe
                // call makes this branch do nothing.
                val masId = p1 as String
                val selected = p2 as Boolean
                val receiver = receiver as IxveLioPadView
                receiver.toggleMaskSelect?.invoke(masId, selected)
                return Unit
            }
            3 -> {
                // This branch works like kind 0, but for the MelvoVan activity and its viewModel.
                @Suppress("UNCHECKED_CAST")
                val undoStack = p1 as Stack<Any>
                @Suppress("UNCHECKED_CAST")
                val redoStack = p2 as Stack<Any>
                val receiver = receiver as MelvoVanRemoveBackgroundMainEditorActivity
                receiver.updateUndoRedoButtons()
                receiver.viewModel.undoStack = undoStack
                receiver.viewModel.redoStack = redoStack
                return Unit
            }
            4 -> {
                // The LUT listener is told about the choice if it exists. The container's selected
                // flag is then cleared, and its cast to LinearLayout throws if the view is any
                // other type.
                val item = p1 as LUTItem
                val position = p2 as Int
                val receiver = receiver as LutFilterMenuView
                receiver.lutListener?.onLutSelected(item)
                (receiver.binding.container as LinearLayout).isSelected = false
                return Unit
            }
            5 -> {
                // The index moves the pager and also selects the entry in tabs. An index outside
                // tabs throws before the title can be passed on under AppStringKeys.tabKey.
                val tab = p1 as TabItem
                val index = p2 as Int
                val receiver = receiver as InsertLayerSheet
                (receiver.binding.viewPager as ViewPager2).b(index)
                val title = receiver.getString(receiver.tabs[index].titleRes)
                com.android.billingclient.api.p_2.e(AppStringKeys.tabKey to title)
                return Unit
            }
            6 -> {
                // The drag event is consumed first, and only then is the holder's draggable, which
                // must be a DraggableState, moved by delta.
                val event = p1 as DragEvent
                val delta = p2 as Float
                event.consume()
                val receiver = receiver as DraggableHolder
                (receiver.draggable as DraggableState).drag(delta)
                return Unit
            }
            7 -> {
                // Only the new option is applied to the mode switch. The previous option is read
                // but has no effect.
                val previousOption = p1 as ViewMode
                val option = p2 as ViewMode
                val receiver = receiver as VideoEnhancerActivity
                receiver.binding.modeSwitch.setMode(option)
                return Unit
            }
            8 -> {
                // updateSelectAllState runs after the selection callback, so the select-all
                // control is refreshed once the change has been reported.
                val maskId = p1 as String
                val selected = p2 as Boolean
                val receiver = receiver as AutoAiToolView
                receiver.onObjectSelect?.invoke(maskId, selected)
                receiver.updateSelectAllState()
                return Unit
            }
            9 -> {
                // The click event carrying the template id is built and sent before the template
                // is selected.
                val item = p1 as Template
                val index = p2 as Int
                val receiver = receiver as TemplateCategoryFragment
                receiver.tracker.buildClickEvent(item.id).send()
                receiver.selectTemplate(item)
                return Unit
            }
            10 -> {
                // The image is reset to the placeholder drawable whatever the key and value are.
                val key = p1 as ItemKey
                val value = p2 as ItemValue
                val receiver = receiver as TemplateMenuItemView
                receiver.binding.image.setImageResource(R.drawable.ic_anime_placeholder)
                return Unit
            }
            11 -> {
                // This branch walks from the menu's callbacks to the bridge host's template
                // listener and then to its activity. If callbacks or templateListener is null,
                // nothing happens, and no analytics are sent.
                val item = p1 as TemplateItem
                val position = p2 as Int
                val receiver = receiver as TemplateMenuView
                val callbacks = receiver.callbacks
                if (callbacks != null) {
                    val template = item.template
                    val bridge = callbacks as TemplateMenuBridge
                    val templateListener = bridge.host.templateListener
                    if (templateListener != null) {
                        val activity = (templateListener as MainEditorTemplateListener).activity
                        val current = activity.viewModel.uiState.value.selectedTemplate
                        // Clicking the template that is already selected calls
                        // onCurrentTemplateClicked and applies nothing.
                        if (current?.id == template.id) {
                            activity.onCurrentTemplateClicked()
                        } else {
                            // Worked cases: a history of [remove_background, crop], both with null
                            // payloads, shows the confirmation dialog. [crop] alone applies at
                            // once, because no remove_background entry exists. [remove_background]
                            // alone also applies at once, because the last step is that same
                            // action.
                            val history = activity.viewModel.editHistory
                            // Ask for confirmation when a background removal is in the history
                            // but the latest step is a different edit
                            if (history.stack.any { it.action == "remove_background" && it.payload == null } &&
                                (history.stack.lastOrNull()?.let {
                                    it.action != "remove_background" && it.payload == null
                                }).orFalse()
                            ) {
                                // The apply step is wrapped as EditorActionLambda kind 0. The
                                // dialog's confirm action, UiActionLambda kind 13, receives that
                                // wrapper, so the template is applied only after the user
                                // confirms.
                                val applyAction = EditorActionLambda(0, activity, template)
                                val message = activity.getString(R.string.popup_apply_editor_template)
                                val confirmAction = UiActionLambda(13, activity, applyAction, false)
                                val cancelAction = TemplateDialogCancelAction(activity)
                                val dialog = MessageDialog()
                                dialog.message = message
                                dialog.title = ""
                                dialog.onConfirm = confirmAction
                                dialog.onCancel = cancelAction
                                // With cancelling turned off, back presses and outside touches do
                                // not close the dialog, so the user must choose confirm or cancel.
                                dialog.setCancelable(false)
                                dialog.positiveLabel = null
                                dialog.messageGravity = 17
                                dialog.negativeLabel = null
                                dialog.show(activity.supportFragmentManager, null)
                            } else {
                                activity.applyTemplate(template)
                            }
                        }
                        // The preview-click analytics event is sent in both paths, selected or
                        // not, whenever a template listener exists.
                        val bundle = com.android.billingclient.api.p_2.e("template_id" to template.id)
                        AnalyticsHolder.getAnalytics().a.zzy("PREVIEW_TEMPLATE_CLICK_TEMPLATE", bundle)
                    }
                }
                return Unit
            }
            12 -> {
                // The sticker pager moves to the clicked position.
                val item = p1 as StickerItem
                val position = p2 as Int
                val receiver = receiver as StickerMenuView
                (receiver.binding.viewPager as ViewPager2).b(position)
                return Unit
            }
            13 -> {
                val view = p1 as View
                val gesture = p2 as GestureDelta
                (receiver as CollageFrameView).applySnapTransform(view, gesture)
                return Unit
            }
            14 -> {
                val billingPlan = p1 as EnhanceState
                val isYearly = p2 as Boolean
                val receiver = receiver as PremiumPlanActivity
                // The activity passes itself as the first argument, along with the chosen plan and
                // the yearly flag, to start the purchase flow.
                receiver.viewModel.startPurchase(receiver, billingPlan, isYearly)
                return Unit
            }
            else -> {
                // Any kind outside 0 to 14, negative values included, lands here. p1 and p2 must
                // still be Stack instances, or the casts fail before saveMask is reached.
                @Suppress("UNCHECKED_CAST")
                val undoStack = p1 as Stack<Any>
                @Suppress("UNCHECKED_CAST")
                val redoStack = p2 as Stack<Any>
                val receiver = receiver as EditMaskActivity
                receiver.saveMask()
                return Unit
            }
        }
    }
}
