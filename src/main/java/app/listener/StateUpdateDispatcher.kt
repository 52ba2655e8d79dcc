/*
 * Turns state values emitted by view models into view updates on many screens: remove-background
 * and main editors, restoration, collage, AI art and hair, crop, text styling, background editing
 * and plain list holders. One instance is built per callback with a callbackId, and invoke picks
 * the branch for that id. Each branch casts the first argument to that id's state type and the
 * held receiver to its screen, then pushes fields into views, controllers and dialogs. Several
 * branches write back into the owner's view model uiState to clear one-shot flags, bump a
 * saved-image counter in preferences, or launch coroutines in the owner's lifecycle or view scope.
 * The creator must pair each id with a matching receiver and value type, or the casts throw
 * ClassCastException.
 */
package app.listener

import actions.DialogAction
import analytics.AnalyticsProvider
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.buildSpannedString
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import appcore.AppPreferences
import app.remove.ui2.BaseActivity
import base.BaseViewModel
import base.ImageSaveListener
import collage.CollageHistoryState
import collage.CollageState
import com.google.android.material.tabs.TabLayout
import app.error.ErrorState2
import common.ServiceErrorState
import contour.ContourPreloader
import databinding.LoadingMenuBinding
import app.popup.MessageDialog
import dialogs.TooltipManager
import dialogs.TooltipType
import editorstate.AssistantState
import editorstate.DetectionFailed
import editorstate.DetectionIdle
import editorstate.DetectionLoading
import editorstate.DetectionSuccess
import editorstate.LoadingMenuInfo
import editorstate.MainEditorState
import editorstate.RefreshProStateJob
import editorstate.RemoveToolState
import editorstate.SaveResultEvent
import editorstate.ShowRemoveToolLoadingJob
import editorstate.TemplateListError
import editorstate.TemplateListIdle
import editorstate.TemplateListLoaded
import editorstate.TemplateListLoading
import editorstate.TemplateListState
import editorstate.TopBarState
import fonts.FontLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import listholder.ListHolder
import overlaybinding.ShimmerOverlayBinding
import pickerstate.PickerState
import prefs.PrefUtils
import restore.LoadOriginalMediaJob
import restore.RestorationCompareFragment
import restore.RestorationMediaType
import restore.RestorationState
import restore.RestorationVideoResultFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.BeforeAfterImageSlider
import ixvelio.app.remove.customview.EditorBottomBar
import ixvelio.app.remove.customview.SaveButton
import ixvelio.app.remove.screen.aiart.AiArtActivity
import ixvelio.app.remove.screen.aiart.AiArtUiState
import ixvelio.app.remove.screen.aihair.AiHairActivity
import ixvelio.app.remove.screen.aihair.AiHairUiState
import ixvelio.app.remove.screen.crop.CropActivity
import ixvelio.app.remove.screen.crop.CropCustom
import ixvelio.app.remove.screen.crop.CropFlip
import ixvelio.app.remove.screen.crop.CropFree
import ixvelio.app.remove.screen.crop.CropOriginal
import ixvelio.app.remove.screen.crop.CropPortrait
import ixvelio.app.remove.screen.crop.CropRotate
import ixvelio.app.remove.screen.crop.CropSquare
import ixvelio.app.remove.screen.crop.CropState
import ixvelio.app.remove.screen.crop.CropStory
import ixvelio.app.remove.screen.editor.MainEditorActivity
import ixvelio.app.remove.screen.editor.addtext.EditorTextInputActivity
import ixvelio.app.remove.screen.editor.addtext.TextAlignment
import ixvelio.app.remove.screen.editor.addtext.TextStyleState
import ixvelio.app.remove.screen.editor.assistant.view.AnalyzingImage
import ixvelio.app.remove.screen.editor.assistant.view.ApplyingTool
import ixvelio.app.remove.screen.editor.customview.EditorGraphicView
import ixvelio.app.remove.screen.editor.customview.LoadTemplateLayersJob
import ixvelio.app.remove.screen.editor.customview.TemplateMenuLoadingView
import ixvelio.app.remove.screen.editor.stickers.DefaultStickerTab
import ixvelio.app.remove.screen.editor.stickers.StickerTab
import ixvelio.app.remove.screen.minebex.MineBexActivity
import ixvelio.app.remove.screen.minebex.bottommenu.background.BackgroundMenuView
import ixvelio.app.remove.screen.picker.PickerController
import ixvelio.app.remove.screen.removebg.crop.CropImageFragment
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView
import ixvelio.app.remove.screen.removebg.editbackground.ColorBackgroundType
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundState
import ixvelio.app.remove.screen.removebg.editbackground.HideLoadingMessageJob
import ixvelio.app.remove.screen.removebg.editbackground.ImageBackgroundType
import ixvelio.app.remove.screen.removebg.editbackground.ShowLoadingMessageJob
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment
import ixvelio.app.remove.screen.restore.RestorationActivity
import ixvelio.app.remove.melvovan.screen.cutout.editor.MelvoVanRemoveBackgroundMainEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewLayout
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView
import stickertabs.StickerTabList
import transform.TransformInfo
import uiutils.UiUtils
import viewscope.ViewScopes
import widgets.PanelAnimator
import calsatro.SaveButtonState

import java.io.File

import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.math.cos
import kotlin.math.sin

/**
 * A two-argument callback that dispatches on callbackId. Every constructor argument except
 * callbackId is passed unchanged to AdaptedFunctionReference. The receiver stored there is the
 * object every branch casts and updates, so one instance only ever serves the single screen it was
 * built with.
 */
class StateUpdateDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val callbackId: Int
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    /**
     * Called with the emitted value as p1; p2 is never read. The result is always Unit. Any branch
     * whose casts don't match the receiver or value throws before touching a view.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Ids 0 to 27 have their own branches. Any other id, for example 28 or 99, falls to the
        // final else branch, which expects an ErrorState2 and an EditBackgroundFragment.
        when (callbackId) {
            // Ids 0 and 1 run the same body: the error state goes straight to the
            // remove-background editor fragment's own handler.
            0 -> {
                val state = p1 as ErrorState2
                (receiver as RemoveBackgroundMainEditorFragment).handleEditorState(state)
            }
            1 -> {
                val state = p1 as ErrorState2
                (receiver as RemoveBackgroundMainEditorFragment).handleEditorState(state)
            }
            // Renders the brush editor state into the remove-background editor view and handles a
            // pending save. viewBinding is force-unwrapped throughout, so this must only run while
            // the fragment's view exists.
            2 -> {
                val state = p1 as BrushEditorState
                val editor = receiver as RemoveBackgroundMainEditorFragment

                // Only a non-null origin bitmap replaces the editor image and starts contour
                // preloading with that same bitmap. A null origin leaves the previous image in
                // place.
                state.originBitmap?.let { originalBitmap ->
                    (editor.viewBinding!!.editorView as RemoveBackgroundEditorView).setInitialImageBitmap(originalBitmap)
                    ContourPreloader.load(
                        editor,
                        editor.viewBinding!!.editorView as RemoveBackgroundEditorView,
                        originalBitmap
                    )
                }
                // The mask is also replaced only when non-null, so a state without a mask keeps
                // whatever mask the view already shows.
                val maskBitmap = state.maskBitmap
                maskBitmap?.let {
                    (editor.viewBinding!!.editorView as RemoveBackgroundEditorView).setMaskBitmap(it)
                }
                (editor.viewBinding!!.editorView as RemoveBackgroundEditorView).setBrushMode(state.brushMode)
                val hasBackgroundRemoved = state.originBitmap != null
                (editor.viewBinding!!.bottomBar as EditorBottomBar).setButtonDoneEnabled(hasBackgroundRemoved)
                // A save is handled only when the flag is set and a URI exists. Clearing
                // isEditNeedToSave through update makes the next emission skip this block, so one
                // save is counted and reported once.
                if (state.isEditNeedToSave) {
                    val savedUri = state.savedUri
                    if (savedUri != null) {
                        editor.viewModel.uiState.update { it.copy(isEditNeedToSave = false) }
                        // Increments the persisted remove-background save counter by one; a stored
                        // 4 becomes 5. The listener is told about the saved URI only if the
                        // hosting activity implements ImageSaveListener.
                        val savedCount = PrefUtils.getInt(AppPreferences.instance(), "SAVED_REMOVE_BG_IMAGE_COUNT") + 1
                        PrefUtils.putInt(AppPreferences.instance(), "SAVED_REMOVE_BG_IMAGE_COUNT", savedCount)
                        (editor.activity as? ImageSaveListener)?.onImageSaved(savedUri, "remove_background")
                    }
                }
                val hasMaskBitmap = maskBitmap != null
                (editor.viewBinding!!.bottomBar as EditorBottomBar).setButtonDoneEnabled(hasMaskBitmap)
                // Runs after the bitmaps and bottom bar are updated, so the action buttons are
                // refreshed against the new editor contents.
                editor.refreshActionButtons()
            }
            // Remove-tool state for the main editor. Mask display is driven only for the
            // "remove_text" and "remove_wire" services.
            3 -> {
                val state = p1 as RemoveToolState
                val activity = receiver as MainEditorActivity

                val isRemoveText = state.service == "remove_text"
                val service = state.service
                // Any other service hides the mask and its toggle button. This path leaves the
                // loading dialog untouched.
                if (!isRemoveText && service != "remove_wire") {
                    activity.binding.canvas.setMaskVisible(false)
                    activity.binding.btnToggleMask.visibility = View.GONE
                } else {
                    // A non-null loading message starts a coroutine in the activity's lifecycle
                    // scope, which is cancelled if the activity is destroyed. A null message
                    // dismisses the dialog directly.
                    if (state.loadingMessage != null) {
                        // the job class is the compiled suspend lambda
                        activity.lifecycleScope.launch(
                            block = ShowRemoveToolLoadingJob(activity, state, null) as suspend CoroutineScope.() -> Unit
                        )
                    } else {
                        activity.dismissLoadingDialog()
                    }
                    // "remove_text" reads the text mask; the only other service reaching here,
                    // "remove_wire", reads the wire mask.
                    val maskState = if (service == "remove_text") {
                        state.textMask
                    } else {
                        state.wireMask
                    }
                    // Idle, loading and failed detection all hide the mask. Only DetectionSuccess
                    // shows it along with its bitmap. Any other detection value throws
                    // NoWhenBranchMatchedException.
                    if (maskState != DetectionIdle && maskState != DetectionLoading && maskState != DetectionFailed) {
                        if (maskState !is DetectionSuccess) {
                            throw NoWhenBranchMatchedException()
                        }
                        activity.binding.canvas.setMaskVisible(true)
                        activity.binding.btnToggleMask.visibility = View.VISIBLE
                        activity.binding.canvas.setMaskBitmap(maskState.mask)
                    } else {
                        activity.binding.canvas.setMaskVisible(false)
                        activity.binding.btnToggleMask.visibility = View.GONE
                    }
                }
            }

            // The loading bottom menu is driven by a nullable LoadingMenuInfo: a value shows the
            // menu with its icon and text, and null hides it. If the activity has no menu yet,
            // both cases do nothing.
            4 -> {
                val menuState = p1 as LoadingMenuInfo?
                val activity = receiver as MainEditorActivity

                if (menuState != null) {
                    // Show loading bottom menu
                    val loadingBottomMenu = activity.loadingBottomMenu
                    if (loadingBottomMenu != null) {
                        loadingBottomMenu.setVisible(true)
                        val menuBinding = loadingBottomMenu.menuBinding as LoadingMenuBinding?
                        if (menuBinding != null) {
                            menuBinding.icon.setImageResource(menuState.iconRes)
                            // The string is resolved with the content view's context when there is
                            // one, otherwise with the anchor view's context.
                            val context = loadingBottomMenu.contentView?.context
                                ?: loadingBottomMenu.anchorView.context
                            menuBinding.message.text = context.getString(menuState.textRes)
                        }
                    }
                } else {
                    // Hide loading bottom menu
                    activity.loadingBottomMenu?.setVisible(false)
                }
            }
            // Renders the assistant state into the assistant menu, the canvas shimmer overlay, the
            // suggestion view and the loading dialog. Inside the with block, unqualified names
            // such as binding, resources, layoutManager and controller belong to menuAssistant.
            5 -> {
                val state = p1 as AssistantState
                val activity = receiver as MainEditorActivity

                with(activity.binding.menu.menuAssistant) {
                    val progress = state.progress
                    // A non-null progress means the assistant is busy. AnalyzingImage shows a
                    // fixed loading string, ApplyingTool shows the tool message from UiUtils, and
                    // any other progress type throws NoWhenBranchMatchedException.
                    if (progress != null) {
                        showProgress(true)
                        if (progress == AnalyzingImage) {
                            // display loading text message by applyingTool state
                            (binding.titleText as TextView).visibility = View.GONE
                            val messageText = binding.messageText as TextView
                            messageText.visibility = View.VISIBLE
                            messageText.text = resources.getString(R.string.ai_suggest_tool_loading_message)
                        } else {
                            if (progress !is ApplyingTool) {
                                throw NoWhenBranchMatchedException()
                            }
                            // display applying tool name
                            val message = UiUtils.getApplyMessage(progress, resources)
                            (binding.messageText as TextView).visibility =
                                if (message.isNotEmpty()) View.VISIBLE else View.GONE
                            (binding.messageText as TextView).text = message
                            (binding.titleText as TextView).visibility = View.GONE
                        }
                        // While busy, the shimmer overlay on the canvas is shown and its animation
                        // started.
                        val canvas = activity.binding.canvas
                        (canvas.binding.assistantOverlay as ShimmerOverlayBinding).root.visibility = View.VISIBLE
                        canvas.shimmerView?.startShimmer()
                    } else {
                        // clear loading status
                        showProgress(false)
                        val canvas = activity.binding.canvas
                        (canvas.binding.assistantOverlay as ShimmerOverlayBinding).root.visibility = View.GONE
                        // Stopping the shimmer is done by hand: clearing the flag, removing the
                        // view from the choreographer and resetting its start time mean no further
                        // frames are scheduled. The invalidate call then redraws it in a static
                        // state.
                        canvas.shimmerView?.let { shimmer ->
                            shimmer.isShimmering = false
                            shimmer.choreographer.removeFrameCallback(shimmer)
                            shimmer.startTime = 0L
                            shimmer.invalidate()
                        }
                    }

                    val suggestion = state.suggestion
                    // With a suggestion, the loading dialog is created if missing, or only has its
                    // text updated if it is already added. If a dialog exists but is not added,
                    // nothing changes.
                    if (suggestion != null) {
                        activity.binding.suggestionView.visibility = View.VISIBLE
                        val suggestionText = UiUtils.getApplyMessage(suggestion, resources)
                        val dialog = activity.loadingDialog
                        if (dialog == null) {
                            activity.showLoadingDialog(suggestionText)
                        } else if (dialog.isAdded) {
                            dialog.binding.messageText.text = suggestionText
                        }
                    } else {
                        // Without a suggestion, the dialog is dismissed and its reference dropped,
                        // so the next suggestion builds a fresh one.
                        activity.dismissLoadingDialog()
                        activity.loadingDialog = null
                        activity.binding.suggestionView.visibility = View.GONE
                    }

                    binding.suggestionContainer.visibility =
                        if (!state.showSuggestionPanel) View.GONE else View.VISIBLE

                    // A null tool group list is treated as empty, so the controller is cleared
                    // rather than left stale.
                    val toolGroups = state.toolGroups ?: emptyList()
                    val isLoadingSuggestion = state.isLoadingSuggestion
                    val applyToolCount = toolGroups.size

                    // One column is used only for fewer than four groups while not loading. For
                    // example, 3 groups not loading gives 1, 4 groups gives 2, and any loading
                    // state gives 2.
                    val spanCount = if (applyToolCount < 4 && !isLoadingSuggestion) {
                        1
                    } else {
                        2
                    }

                    // The span count is assigned only when it differs from the layout manager's
                    // current value.
                    if (layoutManager.spanCount != spanCount) {
                        layoutManager.spanCount = spanCount
                    }

                    // The groups are set first, then the loading flag, then the selection, so the
                    // selection applies to the new list.
                    controller.setToolGroups(toolGroups)
                    controller.setLoading(isLoadingSuggestion)
                    setSelectedToolGroup(state.selectedToolGroup)
                }
            }
            // Maps the template list state onto the template menu's loading view. Loading passes
            // (false, true), loaded passes (false, false) plus the categories, error passes (true,
            // false), and idle changes nothing.
            6 -> {
                val state = p1 as TemplateListState
                val activity = receiver as MainEditorActivity

                when (state) {
                    TemplateListLoading ->
                        (activity.binding.menu.menuTemplate.menuBinding.loadingView as TemplateMenuLoadingView)
                            .setState(false, true)

                    is TemplateListLoaded -> activity.binding.menu.menuTemplate.apply {
                        (menuBinding.loadingView as TemplateMenuLoadingView).setState(false, false)
                        setTemplateCategories(state.categories)
                    }

                    TemplateListError ->
                        (activity.binding.menu.menuTemplate.menuBinding.loadingView as TemplateMenuLoadingView)
                            .setState(true, false)

                    TemplateListIdle -> {}

                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // An empty sticker tab list leaves the sticker menu as it is. Otherwise
            // DefaultStickerTab is put first; for example, 3 received tabs become 4 with the
            // default at index 0.
            7 -> {
                val stickerTabs = p1 as List<StickerTab>
                val activity = receiver as MainEditorActivity
                if (stickerTabs.isNotEmpty()) {
                    val menuSticker = activity.binding.menu.menuSticker
                    val tabs = arrayListOf<StickerTab>(DefaultStickerTab)
                    tabs.addAll(stickerTabs)
                    menuSticker.setStickerTabs(StickerTabList(tabs))
                }
            }

            // Applies the whole main editor state: preview image, menu selections, filter and
            // adjust, graphic layers, template preview and pro badge.
            8 -> {
                val state = p1 as MainEditorState
                val activity = receiver as MainEditorActivity

                activity.binding.canvas.setPreviewImage(state.previewImage)

                activity.setImageUri(activity.binding.canvas, state.previewImage)

                val template = state.template
                with(activity.binding.menu) {
                    setReachLimit(state.reachLimit)
                    setSelectedService(state.selectedService)
                    menuTemplate.setRevertButtonEnabled(template != null)
                    menuTemplate.setSelectedTemplate(template)
                }

                activity.setServiceBlocked(state.isBlocked)

                activity.binding.menu.menuFilter.setFilterTabs(state.filterTabs)

                val selectedFilter = state.selectedFilter
                activity.binding.menu.menuFilter.setSelectedFilter(selectedFilter?.lutItem)

                // The intensity slider stays shown only if the user was already adjusting or the
                // slider is already visible, and the selected filter can be adjusted. Picking an
                // adjustable filter alone does not open it.
                val shouldShowAdjustMenu =
                    (activity.isFilterAdjusting || activity.binding.filterSlider.visibility == View.VISIBLE) &&
                        PrefUtils.isTrue(selectedFilter?.lutItem?.canAdjust())
                activity.setFilterSliderVisible(shouldShowAdjustMenu)

                // The slider value is copied from the filter intensity only for adjustable
                // filters.
                if (PrefUtils.isTrue(selectedFilter?.lutItem?.canAdjust())) {
                    activity.binding.filterSlider.value = selectedFilter!!.intensity
                }

                activity.binding.menu.menuAdjust.setAdjustState(state.adjust)

                activity.setProBadgeVisible(selectedFilter?.lutItem?.premium == true)

                // initialize data for EditorGraphicView
                val graphicView = activity.binding.canvas.binding.graphicView as EditorGraphicView
                // After resetting graphics, the container's children are matched to the layer ids
                // by view id. For example, children [1, 2] and ids [2, 3] remove view 1 and add
                // view 3, if graphicViews holds one with that id. Null graphicLayers removes every
                // child.
                graphicView.resetGraphics()
                val dataSource: List<Int> = state.graphicLayers?.ids ?: emptyList()
                // Remove graphic views that are not in dataSource
                graphicView.graphicContainer.children
                    .toList()
                    .filter { view -> !dataSource.contains(view.id) }
                    .forEach {
                        graphicView.graphicContainer.removeView(it)
                    }
                dataSource.filter { item ->
                    !graphicView.graphicContainer.children.toList().map { it.id }.contains(item)
                }.forEach { item ->
                    graphicView.graphicViews.find {
                        it.id == item
                    }?.let { graphicContent ->
                        graphicView.graphicContainer.addView(graphicContent)
                    }
                }

                // Loading a template cancels the previous template job, applies the template's
                // aspect ratio, and removes every layer view except the background view. It then
                // starts a new load in the canvas's view scope, and stores that job so the next
                // state can cancel it.
                if (template != null) {
                    val canvas = activity.binding.canvas
                    val layerRepository = activity.layerRepository.value
                    canvas.templateJob?.cancel(null)
                    val canvasBinding = canvas.binding
                    (canvasBinding.previewLayout as EditorPreviewLayout).setAspectRatio(template.aspectRatio)
                    val previewView = canvasBinding.previewView as EditorPreviewView
                    previewView.layerContainerView.children
                        .filter { it != previewView.layerContainerView.backgroundView }
                        .toList()
                        .forEach { previewView.layerContainerView.removeView(it) }
                    canvas.templateJob = ViewScopes.of(canvas).launch(
                        block = LoadTemplateLayersJob(layerRepository, null, canvas, template)
                            as suspend CoroutineScope.() -> Unit
                    )
                }

                // The template preview is shown exactly when the state carries a template.
                activity.binding.canvas.setTemplatePreviewVisible(template != null)

                // Pro status is refreshed in a new coroutine on every emission of this state.
                activity.lifecycleScope.launch(
                    block = RefreshProStateJob(activity, null) as suspend CoroutineScope.() -> Unit
                )

                // This call comes after the filter-based one above, so the badge ends up following
                // hasProFeature for the whole state.
                activity.setProBadgeVisible(state.hasProFeature())
            }

            // Mirrors undo, redo, save button state and save count into the top bar. The preview
            // button is shown only when there is something to undo.
            9 -> {
                val state = p1 as TopBarState
                val activity = receiver as MainEditorActivity

                with(activity.binding.topAppBar) {
                    setUndoButtonEnabled(state.canUndo)
                    setRedoButtonEnabled(state.canRedo)
                    setSaveButtonState(state.saveButtonState)
                    setSaveCount(state.saveCount)
                }

                activity.binding.btnPreview.visibility = if (state.canUndo) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // The save result is shown only while show is true. Writing back an event with the
            // same result but show false stops a later emission from showing it again.
            10 -> {
                val state = p1 as SaveResultEvent
                val activity = receiver as MainEditorActivity

                if (state.show) {
                    activity.showSaveResult(state.result, SaveResultCallback(activity, 1))
                    activity.viewModel.saveResultEvent.update { current ->
                        SaveResultEvent(current.result, false)
                    }
                }
            }

            // Same rendering as id 2 for the other remove-background activity, without contour
            // preloading or save handling. Done is enabled only when a mask bitmap exists.
            11 -> {
                val state = p1 as BrushEditorState
                val activity = receiver as MelvoVanRemoveBackgroundMainEditorActivity

                state.originBitmap?.let { originalBitmap ->
                    activity.binding.editorView.setInitialImageBitmap(originalBitmap)
                }
                val maskBitmap = state.maskBitmap
                maskBitmap?.let {
                    activity.binding.editorView.setMaskBitmap(it)
                }
                activity.binding.editorView.setBrushMode(state.brushMode)
                val hasMaskBitmap = maskBitmap != null
                activity.binding.btnDone.isEnabled = hasMaskBitmap
            }

            // Renders restoration state: action buttons, loading dialog, the result view for the
            // media type, tab enablement and the video badge.
            12 -> {
                val state = p1 as RestorationState
                val activity = receiver as RestorationActivity

                activity.binding.btnCompare.isVisible = state.showActions
                activity.binding.compareLabel.isVisible = state.showActions

                val loadingState = state.loadingState
                if (loadingState != null) {
                    val messageRes = loadingState.messageRes
                    // A message resource of 0 means no text, and the dialog is then shown with an
                    // empty string.
                    val message = if (messageRes != 0) activity.getString(messageRes) else null
                    activity.showLoadingDialog(message ?: "")
                } else {
                    activity.dismissLoadingDialog()
                }

                // Images are shown through the activity. For video, the result fragment is added
                // only if none with its tag exists, so repeated emissions don't stack fragments.
                // commitAllowingStateLoss lets the transaction go through even after the
                // activity's state is saved.
                if (state.mediaType == RestorationMediaType.IMAGE) {
                    activity.showImageResult()
                } else {
                    val videoFragment =
                        activity.supportFragmentManager.findFragmentByTag("RestorationVideoResultFragment")
                    if (videoFragment == null) {
                        activity.supportFragmentManager.beginTransaction()
                            .replace(
                                R.id.media_container,
                                RestorationVideoResultFragment(),
                                "RestorationVideoResultFragment"
                            )
                            .commitAllowingStateLoss()
                    }
                }

                // The tab for the current media type is disabled and the other enabled. For IMAGE,
                // the image tab is disabled and the video tab enabled.
                val isImageSelected = state.mediaType == RestorationMediaType.IMAGE
                activity.binding.btnImageTab.isEnabled = isImageSelected.not()
                activity.binding.btnVideoTab.isEnabled = isImageSelected

                // The badge shows only when a restored media path exists and is not empty.
                activity.binding.videoBadge.isVisible = !state.restoredMediaPath.isNullOrEmpty()
            }

            // Fills the compare slider from the restoration paths. requireNotNull throws
            // IllegalArgumentException if the fragment's view binding is gone.
            13 -> {
                val state = p1 as RestorationState
                val fragment = receiver as RestorationCompareFragment

                // The original file is set as both placeholder and before image. The loading
                // coroutine then runs in the view lifecycle scope, so it stops when the view is
                // destroyed.
                state.originalMediaPath?.let { originalMediaFile ->
                    (requireNotNull(fragment.viewBinding).compareSlider as BeforeAfterImageSlider)
                        .setPlaceholder(originalMediaFile)
                    (requireNotNull(fragment.viewBinding).compareSlider as BeforeAfterImageSlider)
                        .setBeforeImage(originalMediaFile)
                    fragment.viewLifecycleOwner.lifecycleScope.launch(
                        block = LoadOriginalMediaJob(fragment, originalMediaFile, null)
                            as suspend CoroutineScope.() -> Unit
                    )
                }
                // The after image is set only once a restored path exists.
                state.restoredMediaPath?.let { restoredVideo ->
                    (requireNotNull(fragment.viewBinding).compareSlider as BeforeAfterImageSlider)
                        .setAfterImage(restoredVideo, true)
                }
            }

            // While the pro preset menu is visible, templates in the editor view are made
            // unclickable, and the reverse when it is hidden.
            14 -> {
                val state = p1 as Boolean
                val activity = receiver as LayerEditorActivity

                activity.binding.proPresetMenuLayout.visibility = if (state) View.VISIBLE else View.GONE
                activity.binding.editorView.setTemplateClickable(!state)
            }

            // Renders collage state into the bottom menus, the frame edit panel, the canvas and
            // the pro badge.
            15 -> {
                val state = p1 as CollageState
                val activity = receiver as MineBexActivity

                val layoutMenu = activity.binding.bottomMenu.layoutMenu
                layoutMenu.setSelectedRatioItem(state.ratioItem)
                val template = state.template
                layoutMenu.setSelectedTemplate(template)

                val background = state.background
                activity.binding.bottomMenu.backgroundMenu.setBackground(background)

                val borderMenu = activity.binding.bottomMenu.borderMenu
                val borderSize = state.borderSize
                borderMenu.setBorderSize(borderSize)
                val cornerRadius = state.cornerRadius
                borderMenu.setCornerRadius(cornerRadius)

                val filter = state.filter
                activity.binding.bottomMenu.filterMenu.setSelectedFilter(filter?.lutItem)
                val adjust = state.adjust
                activity.binding.bottomMenu.adjustMenu.setAdjustState(adjust)

                val selectedItem = state.selectedItem
                // The launch event is logged only when the panel goes from not visible to visible,
                // so a repeated selection while it is open logs nothing.
                if (selectedItem != null) {
                    if (activity.binding.frameEditPanel.visibility != View.VISIBLE) {
                        AnalyticsProvider.get().logEvent("COLLAGE_FRAME_EDIT_LAUNCH", Bundle())
                    }
                    activity.binding.frameEditPanel.visibility = View.VISIBLE
                } else {
                    // With nothing selected, the panel is hidden and both of its sub-bars are
                    // collapsed.
                    activity.binding.frameEditPanel.visibility = View.GONE
                    PanelAnimator.setExpanded(activity.binding.frameToolbar.root, false)
                    PanelAnimator.setExpanded(activity.binding.applyAllBar.root, false)
                }

                val canvas = activity.binding.canvas
                // The ratio item's ratio becomes the canvas's ConstraintLayout dimension ratio.
                // Assigning layoutParams back is what makes the view pick up the change.
                val layoutParams = canvas.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.dimensionRatio = state.ratioItem.ratio
                canvas.layoutParams = layoutParams

                canvas.apply {
                    // Border, background, transforms, selection and filter reach the canvas only
                    // when a template is chosen. Without one, the canvas keeps its previous
                    // values.
                    if (template != null) {
                        setBorderSize(borderSize)
                        setCornerRadius(cornerRadius)
                        setBackground(background)
                        setTransforms(state.transforms)
                        setSelectedItem(selectedItem?.itemId)
                        applyFilter(filter, adjust)
                    }
                }

                // The badge shows only for a template that requires pro while the user is not
                // premium.
                activity.binding.proBadge.visibility =
                    if (template?.requiredPro == true && !PrefUtils.isPremiumUser()) View.VISIBLE else View.GONE
            }

            // Only undo and redo availability are taken from the collage history.
            16 -> {
                val state = p1 as CollageHistoryState
                val activity = receiver as MineBexActivity

                activity.binding.topAppBar.setUndoButtonEnabled(state.canUndo)
                activity.binding.topAppBar.setRedoButtonEnabled(state.canRedo)
            }

            // Ids 17, 18 and 19 pass the value unchanged to the receiver's own setter, render or
            // update method.
            17 -> {
                val bgImages = p1 as List<Nothing>
                (receiver as BackgroundMenuView).setBgImages(bgImages)
            }

            18 -> {
                val state = p1 as PickerState
                (receiver as PickerController).render(state)
            }

            19 -> {
                val state = p1 as List<Nothing>
                (receiver as BaseViewModel).onItemsUpdated(state)
            }
            // Renders AI art state: overlay, loading dialog, one-time tooltip, rate-limit dialog,
            // style list and tabs, shown image, history buttons and pro preset mode.
            20 -> {
                val state = p1 as AiArtUiState
                val activity = receiver as AiArtActivity

                // The processing overlay stays up while loading or while the slider is enabled.
                activity.binding.processingOverlay.isVisible = state.progressLoading != null || state.sliderEnabled
                activity.binding.sliderContainer.isVisible = state.sliderEnabled
                val currentResult = state.currentResult
                activity.binding.bottomBar.setButtonDoneEnabled(currentResult != null)

                val progressLoading = state.progressLoading
                if (progressLoading != null) {
                    activity.showLoadingDialog(activity.getString(progressLoading.messageRes))
                } else {
                    activity.dismissLoadingDialog()
                }

                // The tooltip is shown once. The preference marks it as shown, and
                // showRefreshTooltip is reset so the next emission doesn't show it again.
                if (state.showRefreshTooltip) {
                    // show refresh tooltip
                    TooltipManager.show(activity.binding.btnRefresh, TooltipType.ANIME_REFRESH, 80, null)
                    val viewModel = activity.viewModel
                    PrefUtils.putBoolean(AppPreferences.instance(), "IS_ANIME_REFRESH_TOOLTIP_SHOWED", true)
                    viewModel.uiState.update { it.copy(showRefreshTooltip = false) }
                }

                // retryAfter is split into minutes and seconds; 125 gives "2m5s". The bold span
                // covers the first occurrence of that text in the formatted message.
                state.retryAfter?.let { remainingSeconds ->
                    val minutes = remainingSeconds / 60
                    val seconds = remainingSeconds % 60
                    val timeFormatted = "${minutes}m${seconds}s"

                    val timeOutMessage = buildSpannedString {
                        append(activity.getString(R.string.popup_error_rate_limit_body, timeFormatted))
                        setSpan(
                            StyleSpan(Typeface.BOLD), // Apply bold style
                            this.indexOf(timeFormatted),
                            this.indexOf(timeFormatted) + timeFormatted.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    val title = activity.getString(R.string.popup_error_rate_limit_title)
                    val dialog = MessageDialog()
                    dialog.message = timeOutMessage
                    dialog.title = title
                    dialog.positiveAction = DialogAction(activity, 25)
                    dialog.negativeAction = null
                    dialog.isCancelable = false
                    dialog.image = R.drawable.ic_server_outage
                    dialog.gravity = Gravity.CENTER
                    dialog.header = null
                    dialog.show(activity.supportFragmentManager, null)
                    // retryAfter is cleared after the dialog is shown, so the rate-limit dialog
                    // appears once per value.
                    activity.viewModel.uiState.update { it.copy(retryAfter = null) }
                }
                val selectedStyle = state.selectedStyle
                activity.binding.noneStyleItem.isSelected = selectedStyle == null

                val styleController = activity.styleController.value
                styleController.setStyles(state.selectedCategory?.styles ?: emptyList())
                styleController.setSelectedStyle(selectedStyle?.styleId)

                activity.binding.styleLoadingView.setLoadingState(state.isLoadingStyle, state.isLoadStyleFailed)

                // tabLayout
                if (activity.binding.tabCategory.tabCount <= 0 && state.styleCategories.isNotEmpty()) {
                    val categoryNames: List<String> = state.styleCategories.map { it.categoryName }
                    categoryNames.forEach {
                        val tab = activity.binding.tabCategory.newTab()
                        tab.text = it
                        activity.binding.tabCategory.addTab(tab)
                    }
                }

                // With no current result, or an empty result path, the original image is shown and
                // compare is hidden.
                val resultImagePath = currentResult?.animeImagePath ?: ""

                if (resultImagePath.isNotEmpty()) {
                    activity.showImage(resultImagePath)
                    activity.binding.btnCompare.isVisible = true
                    activity.setImageUri(activity.binding.ivImage, Uri.fromFile(File(resultImagePath)))
                } else {
                    val originalImagePath = state.originalImagePath
                    activity.showImage(originalImagePath)
                    activity.binding.btnCompare.isVisible = false

                    activity.setImageUri(activity.binding.ivImage, Uri.fromFile(File(originalImagePath)))
                }

                // History buttons follow the current result's position. With 3 results, index 0
                // enables only redo, index 1 enables both, and index 2 enables only undo.
                activity.binding.topAppBar.setUndoButtonEnabled(
                    state.results.indexOf(currentResult) > 0
                )
                activity.binding.topAppBar.setRedoButtonEnabled(
                    state.results.indexOf(currentResult) < state.results.size - 1
                )
                activity.binding.topAppBar.setBackButtonEnabled(
                    currentResult != null)

                // Preset mode applies when the user is not pro and the selected style offers a
                // preset preview. It shows the preset menu and before/after slider, hides the
                // premium banner, and swaps Done for Apply.
                val inPlurality = !state.proUser && PrefUtils.isTrue(selectedStyle?.isPresetPreviewAvailable())
                activity.binding.proPresetMenu.isVisible = inPlurality
                activity.binding.beforeAfterSlider.isVisible = inPlurality
                activity.premiumBannerView.isVisible = if (inPlurality) {
                    false
                } else {
                    activity.viewModel.isProBannerVisible.value
                }
                // Only the first preset preview is used, with null URLs passed as empty strings.
                selectedStyle?.proPresetPreviews?.firstOrNull()?.apply {
                    activity.binding.beforeAfterSlider.setImages(imageUrl ?: "", resultUrl ?: "")
                }

                if (inPlurality) {
                    activity.binding.bottomBar.setApplyButtonVisible(true)
                    activity.binding.bottomBar.setDoneButtonVisible(false)
                } else {
                    activity.binding.bottomBar.setApplyButtonVisible(false)
                    activity.binding.bottomBar.setDoneButtonVisible(true)
                }
            }

            // Same flow as id 20 for AI hair, except that styles come straight from state.styles,
            // no category tabs are built, images go through loadImage, and the dialog action id is
            // 26.
            21 -> {
                val state = p1 as AiHairUiState
                val activity = receiver as AiHairActivity

                activity.binding.processingOverlay.isVisible = state.progressLoading != null || state.sliderEnabled
                activity.binding.sliderContainer.isVisible = state.sliderEnabled
                val currentResult = state.currentResult
                activity.binding.bottomBar.setButtonDoneEnabled(currentResult != null)

                val progressLoading = state.progressLoading
                if (progressLoading != null) {
                    activity.showLoadingDialog(activity.getString(progressLoading.messageRes))
                } else {
                    activity.dismissLoadingDialog()
                }

                if (state.showRefreshTooltip) {
                    // show refresh tooltip
                    TooltipManager.show(activity.binding.btnRefresh, TooltipType.ANIME_REFRESH, 80, null)
                    val viewModel = activity.viewModel
                    PrefUtils.putBoolean(AppPreferences.instance(), "IS_ANIME_REFRESH_TOOLTIP_SHOWED", true)
                    viewModel.uiState.update { it.copy(showRefreshTooltip = false) }
                }

                state.retryAfter?.let { remainingSeconds ->
                    val minutes = remainingSeconds / 60
                    val seconds = remainingSeconds % 60
                    val timeFormatted = "${minutes}m${seconds}s"

                    val timeOutMessage = buildSpannedString {
                        append(activity.getString(R.string.popup_error_rate_limit_body, timeFormatted))
                        setSpan(
                            StyleSpan(Typeface.BOLD), // Apply bold style
                            this.indexOf(timeFormatted),
                            this.indexOf(timeFormatted) + timeFormatted.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }

                    val title = activity.getString(R.string.popup_error_rate_limit_title)
                    val dialog = MessageDialog()
                    dialog.message = timeOutMessage
                    dialog.title = title
                    dialog.positiveAction = DialogAction(activity, 26)
                    dialog.negativeAction = null
                    dialog.isCancelable = false
                    dialog.image = R.drawable.ic_server_outage
                    dialog.gravity = Gravity.CENTER
                    dialog.header = null
                    dialog.show(activity.supportFragmentManager, null)
                    activity.viewModel.uiState.update { it.copy(retryAfter = null) }
                }
                val selectedStyle = state.selectedStyle
                activity.binding.noneStyleItem.isSelected = selectedStyle == null

                val styleController = activity.styleController.value
                styleController.setStyles(state.styles)
                styleController.setSelectedStyle(selectedStyle?.styleId)

                activity.binding.styleLoadingView.setLoadingState(state.isLoadingStyle, state.isLoadStyleFailed)

                val resultImagePath = currentResult?.animeImagePath ?: ""

                if (resultImagePath.isNotEmpty()) {
                    activity.loadImage(resultImagePath)
                    activity.binding.btnCompare.isVisible = true
                    activity.setImageUri(activity.binding.ivImage, Uri.fromFile(File(resultImagePath)))
                } else {
                    val originalImagePath = state.originalImagePath
                    activity.loadImage(originalImagePath)
                    activity.binding.btnCompare.isVisible = false

                    activity.setImageUri(activity.binding.ivImage, Uri.fromFile(File(originalImagePath)))
                }

                activity.binding.topAppBar.setUndoButtonEnabled(
                    state.results.indexOf(currentResult) > 0
                )
                activity.binding.topAppBar.setRedoButtonEnabled(
                    state.results.indexOf(currentResult) < state.results.size - 1
                )
                activity.binding.topAppBar.setBackButtonEnabled(
                    currentResult != null)

                val inPlurality = !state.proUser && PrefUtils.isTrue(selectedStyle?.isPresetPreviewAvailable())
                activity.binding.proPresetMenu.isVisible = inPlurality
                activity.binding.beforeAfterSlider.isVisible = inPlurality
                activity.premiumBannerView.isVisible = if (inPlurality) {
                    false
                } else {
                    activity.viewModel.isProBannerVisible.value
                }
                selectedStyle?.proPresetPreviews?.firstOrNull()?.apply {
                    activity.binding.beforeAfterSlider.setImages(imageUrl ?: "", resultUrl ?: "")
                }

                if (inPlurality) {
                    activity.binding.bottomBar.setApplyButtonVisible(true)
                    activity.binding.bottomBar.setDoneButtonVisible(false)
                } else {
                    activity.binding.bottomBar.setApplyButtonVisible(false)
                    activity.binding.bottomBar.setDoneButtonVisible(true)
                }
            }

            22 -> {
                val state = p1 as CropState
                val activity = receiver as CropActivity

                activity.binding.cropMenu.setCropOptions(state.cropOptions)
                val selectedCrop = state.selectedCrop
                activity.binding.cropMenu.setSelectedCrop(selectedCrop)
                val cropImageView = activity.binding.cropImageView
                // Rotation is applied as a delta from the view's current angle. A state of 90 with
                // the view at 0 rotates by 90; a state of 0 with the view at 270 rotates by -270.
                cropImageView.rotateImage(state.rotation - cropImageView.rotatedDegrees)
                // Flipping toggles, so it is called only when the state and the view disagree.
                if (state.isFlipped != cropImageView.isFlippedHorizontally) {
                    cropImageView.flipImageHorizontally()
                }

                val applyInitialCropOptions = selectedCrop != CropRotate && selectedCrop != CropFlip
                if (applyInitialCropOptions) {
                    // Original resets the crop rectangle and locks it to the whole image's
                    // proportions, and Free unlocks the ratio. Square uses 1:1, Portrait 4:5,
                    // Story 9:16, and Custom the option's own width and height.
                    when (selectedCrop) {
                        is CropOriginal -> {
                            cropImageView.resetCropRect()
                            cropImageView.wholeImageRect?.let {
                                cropImageView.setAspectRatio(it.width(), it.height())
                            }
                        }

                        is CropFlip -> cropImageView.flipImageHorizontally()

                        is CropRotate -> cropImageView.rotateImage(90)

                        is CropFree
                            -> cropImageView.setFixedAspectRatio(false)

                        is CropSquare
                            -> cropImageView.setAspectRatio(1, 1)

                        is CropPortrait
                            -> cropImageView.setAspectRatio(4, 5)

                        is CropStory
                            -> cropImageView.setAspectRatio(9, 16)

                        /* Custom Aspect Ratio */
                        is CropCustom ->
                            cropImageView.setAspectRatio(selectedCrop.width, selectedCrop.height)

                        else -> throw NoWhenBranchMatchedException()
                    }
                }

                // Undo and redo come straight from the crop state.
                activity.binding.topAppBar.setUndoButtonEnabled(state.canUndo)
                activity.binding.topAppBar.setRedoButtonEnabled(state.canRedo)
            }

            // Loads the image URI into the crop view asynchronously.
            23 -> {
                val imageUri = p1 as Uri
                val activity = receiver as CropActivity
                activity.binding.cropImageView.setImageUriAsync(imageUri)
            }

            // Mirrors the text style state into the style controls and then applies it to the edit
            // text. The same state both sets the controls and styles the text.
            24 -> {
                val state = p1 as TextStyleState
                val activity = receiver as EditorTextInputActivity

                activity.fontController.value.setSelectedFont(state.font)

                val letterSpacing = state.letterSpacing
                activity.binding.letterSpacingSlider.value = letterSpacing
                val lineHeightPercent = state.lineHeightPercent
                activity.binding.lineHeightSlider.value = lineHeightPercent.toFloat()

                val alignment = state.alignment
                activity.binding.btnAlignLeft.isSelected = alignment == TextAlignment.LEFT
                activity.binding.btnAlignCenter.isSelected = alignment == TextAlignment.CENTER
                activity.binding.btnAlignRight.isSelected = alignment == TextAlignment.RIGHT

                val isBold = state.isBold
                activity.binding.btnBold.isSelected = isBold
                val isItalic = state.isItalic
                activity.binding.btnItalic.isSelected = isItalic
                val isUnderline = state.isUnderline
                activity.binding.btnUnderline.isSelected = isUnderline
                val isStrikethrough = state.isStrikethrough
                activity.binding.btnStrikethrough.isSelected = isStrikethrough
                val opacity = state.opacity
                activity.binding.opacitySlider.value = opacity
                val outlineColor = state.outlineColor
                activity.outlineColorController.value.setSelectedItem(outlineColor)

                val outlineWidth = state.outlineWidth
                activity.binding.outlineWidthSlider.value = outlineWidth
                val outlineOpacity = state.outlineOpacity
                activity.binding.outlineOpacitySlider.value = outlineOpacity
                val shadowColor = state.shadowColor
                activity.shadowColorController.value.setSelectedItem(shadowColor)

                val shadowOpacity = state.shadowOpacity
                activity.binding.shadowOpacitySlider.value = shadowOpacity
                val shadowBlur = state.shadowBlur
                activity.binding.shadowBlurSlider.value = shadowBlur
                val shadowAngle = state.shadowAngle
                activity.binding.shadowAngleSlider.value = shadowAngle
                val shadowDistance = state.shadowDistance
                activity.binding.shadowDistanceSlider.value = shadowDistance

                // The font is loaded once, then combined with bold and italic. Neither flag uses
                // the plain typeface, one flag uses BOLD or ITALIC, and both use BOLD_ITALIC.
                val typeface = FontLoader.load(state.font, activity)
                val editText = activity.binding.editText
                if (isBold && !isItalic) {
                    editText.setTypeface(typeface, Typeface.BOLD)
                } else if (isItalic && !isBold) {
                    editText.setTypeface(typeface, Typeface.ITALIC)
                } else if (isBold && isItalic) {
                    editText.setTypeface(typeface, Typeface.BOLD_ITALIC)
                } else {
                    editText.typeface = typeface
                }
                // The slider value is divided by 10 for the view's letter spacing, in ems; 5
                // becomes 0.5.
                editText.letterSpacing = letterSpacing / 10.0f
                // gravity follows the declaration order of the alignment values
                editText.gravity = when (alignment.ordinal) {
                    0 -> Gravity.START
                    1 -> Gravity.END
                    2 -> Gravity.CENTER
                    else -> throw NoWhenBranchMatchedException()
                }
                // At 100 percent, the current line height is recorded as the base. Other
                // percentages scale that base; for example, base 60 at 150 percent gives 90. The
                // base is only refreshed when an emission arrives at exactly 100.
                if (lineHeightPercent == 100) {
                    activity.baseLineHeight = editText.lineHeight
                } else {
                    UiUtils.setLineHeight(activity.binding.editText, activity.baseLineHeight * lineHeightPercent / 100)
                }

                // Underline and strike-through are switched by setting or clearing their paint
                // flag bits, without touching other flags.
                if (isUnderline) {
                    editText.paintFlags = editText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                } else if ((editText.paintFlags and Paint.UNDERLINE_TEXT_FLAG) > 0) {
                    editText.paintFlags = editText.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                }
                if (isStrikethrough) {
                    editText.paintFlags = editText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else if ((editText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG) > 0) {
                    editText.paintFlags = editText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                }

                // A non-null text color updates the color picker and sets the text color before
                // alpha is applied below.
                state.textColor?.let { textColor ->
                    activity.textColorController.value.setSelectedItem(textColor)
                    activity.binding.editText.setTextColor(Color.parseColor(textColor))
                }

                // opacity is a percentage, mapped to the alpha byte
                val textColorWithAlpha =
                    ((opacity * 255 / 100).toInt() shl 24) or (editText.currentTextColor and 0xffffff)
                editText.setTextColor(textColorWithAlpha)
                editText.setHintTextColor(textColorWithAlpha)
                editText.outlineColor = outlineColor?.let { Color.parseColor(it) }
                editText.outlineWidth = outlineWidth
                editText.outlineOpacity = outlineOpacity
                editText.invalidate()
                // The shadow angle is converted to radians and split into x and y offsets scaled
                // by distance; 90 degrees at distance 10 gives roughly (0, 10). Blur is divided by
                // 10. A null shadow color clears the shadow layer.
                if (shadowColor != null) {
                    val shadowColorWithAlpha =
                        ((shadowOpacity * 255 / 100).toInt() shl 24) or (Color.parseColor(shadowColor) and 0xffffff)
                    val angle = Math.toRadians(shadowAngle.toDouble())
                    editText.setShadowLayer(
                        shadowBlur / 10.0f,
                        cos(angle).toFloat() * shadowDistance,
                        sin(angle).toFloat() * shadowDistance,
                        shadowColorWithAlpha
                    )
                } else {
                    editText.setShadowLayer(0.0f, 0.0f, 0.0f, 0)
                }
            }

            // Hands the list unchanged to the receiver's set method.
            25 -> {
                val items = p1 as List<Nothing>
                (receiver as ListHolder).set(items)
            }
            // For the crop image fragment, only ServiceErrorState opens an error dialog. Other
            // error states are ignored, and nothing happens if the host activity is not a
            // BaseActivity.
            26 -> {
                val errorState = p1 as ErrorState2
                val fragment: Fragment = receiver as CropImageFragment

                when (errorState) {
                    is ServiceErrorState -> {
                        val activity = fragment.activity as? BaseActivity
                        activity?.showErrorDialog(
                            errorState.errorMessage,
                            errorState.mediaServiceError,
                            ErrorDismissAction(27, fragment, errorState)
                        )
                    }
                }
            }

            // Renders background editing state: initial image, background tabs and picker, the
            // applied background, slider, save handling, loading message, object transform and
            // save button.
            27 -> {
                val state = p1 as EditBackgroundState
                val fragment = receiver as EditBackgroundFragment

                state.originalBitmap?.let { bitmap ->
                    (fragment.viewBinding!!.editBackgroundView as EditBackgroundView).setInitialImageBitmap(bitmap)
                }

                val backgroundTypes = state.backgroundTypes ?: emptyList()
                val selectedBackground = state.selectedBackground
                val selectedItemId = selectedBackground?.second
                // Tabs are rebuilt only when there are fewer than background types. Old listeners
                // are cleared first so they don't pile up across rebuilds. The new listener is
                // added after all tabs, so the selection made while tabs are added does not reach
                // it.
                if (backgroundTypes.isNotEmpty()) {
                    if ((fragment.viewBinding!!.tabLayout as TabLayout).tabCount < backgroundTypes.size) {
                        (fragment.viewBinding!!.tabLayout as TabLayout).removeAllTabs()
                        (fragment.viewBinding!!.tabLayout as TabLayout).clearOnTabSelectedListeners()
                        for (backgroundType in backgroundTypes) {
                            val tab = (fragment.viewBinding!!.tabLayout as TabLayout).newTab()
                            tab.text = backgroundType.title()
                            (fragment.viewBinding!!.tabLayout as TabLayout).addTab(tab)
                        }
                        (fragment.viewBinding!!.tabLayout as TabLayout)
                            .addOnTabSelectedListener(TabSelectedListener(fragment, 9))
                    }
                    val selectedTabIndex = state.selectedTabIndex
                    // A tab is selected only when its position differs, so an already matching
                    // selection fires no listener.
                    if ((fragment.viewBinding!!.tabLayout as TabLayout).selectedTabPosition != selectedTabIndex) {
                        (fragment.viewBinding!!.tabLayout as TabLayout).getTabAt(selectedTabIndex)?.select()
                    }
                    // selectedTabIndex must be a valid index into backgroundTypes, otherwise this
                    // access throws IndexOutOfBoundsException.
                    val selectedType = backgroundTypes[selectedTabIndex]
                    val backgroundController = fragment.backgroundController
                    backgroundController.setBackgroundType(selectedType)
                    backgroundController.setSelectedItemId(selectedItemId)
                }

                val opacity = state.opacity
                val blur = state.blur
                // Image backgrounds take the item id with blur and the stored transform, or a
                // default TransformInfo. Color backgrounds take the item id with opacity. Any
                // other type throws NoWhenBranchMatchedException.
                if (selectedBackground != null) {
                    val backgroundType = selectedBackground.first
                    val itemId = selectedBackground.second
                    if (backgroundType is ImageBackgroundType) {
                        (fragment.viewBinding!!.editBackgroundView as EditBackgroundView)
                            .setImageBackground(itemId, blur, state.backgroundTransform ?: TransformInfo())
                    } else {
                        if (backgroundType !is ColorBackgroundType) {
                            throw NoWhenBranchMatchedException()
                        }
                        (fragment.viewBinding!!.editBackgroundView as EditBackgroundView)
                            .setColorBackground(itemId, opacity)
                    }
                }

                // Color backgrounds label the slider as opacity and show the opacity value; every
                // other non-null type labels it as blur and shows blur.
                if (selectedBackground != null) {
                    val backgroundType = selectedBackground.first
                    if (backgroundType != null) {
                        if (backgroundType is ColorBackgroundType) {
                            fragment.viewBinding!!.sliderLabel.text =
                                fragment.getString(R.string.edit_background_label_opacity)
                            fragment.viewBinding!!.valueSlider.value = opacity
                        } else {
                            fragment.viewBinding!!.sliderLabel.text =
                                fragment.getString(R.string.edit_background_label_blur)
                            fragment.viewBinding!!.valueSlider.value = blur
                        }
                    }
                }

                // A save is handled once per flag. The listener is notified, isSaved is cleared so
                // the next emission skips this block, and the persisted counter goes up by one.
                if (state.isSaved) {
                    val savedUri = state.savedUri
                    if (savedUri != null) {
                        (fragment.activity as? ImageSaveListener)?.onImageSaved(savedUri, "remove_background")
                        fragment.viewModel.uiState.update { it.copy(isSaved = false) }
                        val savedCount = PrefUtils.getInt(AppPreferences.instance(), "SAVED_REMOVE_BG_IMAGE_COUNT") + 1
                        PrefUtils.putInt(AppPreferences.instance(), "SAVED_REMOVE_BG_IMAGE_COUNT", savedCount)
                    }
                }

                // The show and hide jobs start through launchWhenStarted, so they run only while
                // the view lifecycle is at least started. A message resource of 0 is passed as
                // null.
                val loadingState = state.loadingState
                if (loadingState != null) {
                    val messageRes = loadingState.messageRes
                    val message: Int? = if (messageRes == 0) null else messageRes
                    fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted(
                        ShowLoadingMessageJob(message, fragment, null) as suspend CoroutineScope.() -> Unit
                    )
                } else {
                    fragment.viewLifecycleOwner.lifecycleScope.launchWhenStarted(
                        HideLoadingMessageJob(fragment, null) as suspend CoroutineScope.() -> Unit
                    )
                }

                (fragment.viewBinding!!.editBackgroundView as EditBackgroundView).objectLayerView
                    .setTransformInfo(state.objectTransform ?: TransformInfo())

                // Editor buttons are refreshed after the background and transform are applied.
                fragment.refreshEditorButtons()

                // The save button shows the limit state when the view model reports the
                // "editor_preview" limit as reached, otherwise it is enabled. Its counter always
                // follows saveCount.
                val saveButtonState = if (fragment.viewModel.isLimitReached("editor_preview")) {
                    SaveButtonState.LIMIT
                } else {
                    SaveButtonState.ENABLE
                }
                (fragment.viewBinding!!.saveButton as SaveButton).setState(saveButtonState)
                (fragment.viewBinding!!.saveButton as SaveButton).setCounter(state.saveCount)
            }

            else -> {
                // The fallback branch handles the background fragment's ErrorState2 the same way
                // as id 26, but with dismiss action id 28. Any unrecognised callbackId also lands
                // here.
                val errorState = p1 as ErrorState2
                val fragment: Fragment = receiver as EditBackgroundFragment

                when (errorState) {
                    is ServiceErrorState -> {
                        val activity = fragment.activity as? BaseActivity
                        activity?.showErrorDialog(
                            errorState.errorMessage,
                            errorState.mediaServiceError,
                            ErrorDismissAction(28, fragment, errorState)
                        )
                    }
                }
            }
        }
        // Every branch finishes by returning Unit, matching the Function2 result type.
        return Unit
    }

}
