/*
 * Hosts the layer editor: a template from the intent is loaded into a preview canvas and a layer
 * list, and a set of bottom menus edits the chosen layer. Every edit goes through
 * applyLayerChanges or updateLayerItem. Both refresh the preview view and the layer list
 * controller, and when asked they push an UndoRedoLayerState onto the view model's undo stack
 * through addToHistory. The undo and redo buttons first replay a step on screen with
 * applyHistoryStep, then move the view model's stacks. Results from other screens and sheets come
 * back through EditorResultListener and LayerEditorActions, and aspectRatio drives every size
 * calculation.
 */
package ixvelio.app.remove.melvovan.screen.editor.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.remove.ui2.BaseActivity
import app.remove.ui2.RemoveViewModel
import clicks.setOnSingleClickListener
import coil.load
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import common.AppTracker
import common.screenOpenEvent
import scopes.viewScope
import databinding.ActivityLayerEditorBinding
import datasource.EditorDataSource
import editor.actions.collectLayerUpdates
import editor.actions.EditorResultListener
import editor.actions.LayerEditorActions
import editor.actions.SaveGalleryUiState
import app.editor.touch.EditorPreviewAction
import editor.actions.LayerEditorClickListener
import editor.actions.BackgroundGenerationSubmitter
import editor.actions.generateBackground
import editormenu.EditorMenuItem
import extensions.launchOnStarted
import app.ext.orFalse
import app.coroutines.AppBridge
import editor.menu.EditorMenuItemFactory
import files.isFileExists
import flowext.collectOnLifecycle
import flowext.collectAtState
import helpers.isNoShadow
import helpers.screenCloseEvent
import history.LayerAction
import history.LayerUndoState
import history.ResizeUndoState
import history.createLayerState
import app.insertlayer.sheet.InsertLayerSheet
import app.insertlayer.sheet.ReplaceBackgroundSheet
import insets.fitNavigationBar
import insets.applyInsetWithAlphaTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import layereditor.EditorEventViewModel
import layereditor.LayerEditorViewModel
import layereditor.LayerTransformListener
import layers.copyWith
import app.melvovan.layer.LayerWrapperView as LayerView
import navigation.openMainScreen
import outlineutils.isNoOutline
import app.premium.PremiumBottomSheet
import app.premium.PremiumViewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.EditorBottomBar
import app.compose.editor.PickerIdleState
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.melvovan.data.template.AspectRatio
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.addtext.AddTextDialogFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuImageItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuTextItem
import ixvelio.app.remove.melvovan.screen.editor.main.menu.main.EditorMainMenuEpoxyController
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.insertlayer.view.TabItem
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerAdjust as LayerFilter
import ixvelio.app.remove.melvovan.screen.editor.main.menu.sub.adjustment.AdjustListener
import android.graphics.Color
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow
import ixvelio.app.remove.melvovan.screen.editor.main.model.UndoRedoLayerState
import ixvelio.app.remove.melvovan.screen.editor.main.preview.EditorPreviewView
import ixvelio.app.remove.melvovan.screen.editor.resize.ResizeActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import state.CloseScreenError
import app.error.ErrorState
import statusbar.StatusBarUtils
import cache.thumbnailCacheFile
import kotlin.math.max

/**
 * A layer's layerId is also the view id of its view in the preview's layerContainerView, so the
 * same id finds the list item and the canvas view; duplicates get a fresh id from
 * View.generateViewId().
 */
class LayerEditorActivity : BaseActivity() {

    /**
     * lateinit and set from the template in onCreate, before any layer math; reading it earlier
     * throws. Resize results and resize history steps replace it.
     */
    lateinit var aspectRatio: AspectRatio
    /**
     * Set in this class only by showReplaceImageSheet. It holds the image layer the insert sheet
     * replaces, or null when the sheet adds a new layer, and applyGraphicShape branches on it.
     */
    var selectedLayerId: Int? = null
    var dataSource: EditorDataSource? = null
    var loadingJob: Job? = null

    /**
     * Resolved through Koin on first use; it owns the undo/redo manager, the saved states,
     * template loading and export used throughout this screen.
     */
    override val viewModel: LayerEditorViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<LayerEditorViewModel>()
    }

    /**
     * Comes from the plain ViewModelProvider, not Koin; its events only trigger
     * updatePreviewLayerOrder.
     */
    private val eventViewModel: EditorEventViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this)[EditorEventViewModel::class.java]
    }

    private val tracker = AppTracker

    /**
     * Inflated on first access and set as the content view in onCreate; every menu and the preview
     * are reached through it.
     */
    val binding: ActivityLayerEditorBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLayerEditorBinding.inflate(layoutInflater)
    }

    /**
     * Read from the ARG_TEMPLATE extra on first use; the !! throws if the screen was started
     * without that extra.
     */
    val template: Template by lazy {
        intent.getParcelableExtra<Template>("ARG_TEMPLATE")!!
    }

    /**
     * A result whose intent carries a data Uri becomes the new background; a cancelled result or
     * one without data does nothing.
     */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.data?.let { setBackgroundImage(it) }
    }

    /** The cut-out screen a picked image opens (EditorResultListener mode 3); its result lands in mode 1. */
    val replaceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultListener(this, 1))

    /** The sizes screen's answer: EditorResultListener mode 2 applies it as one history step. */
    val resizeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultListener(this, 2))

    private val pickerState = MutableStateFlow(PickerIdleState)

    private val premiumViewModel: PremiumViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ViewModelProvider(this)[PremiumViewModel::class.java]
    }

    override val bottomBar: EditorBottomBar?
        get() = null

    val previewView: EditorPreviewView
        get() = binding.previewView

    val layerController: EditorMainMenuEpoxyController
        get() = binding.layerMenu.layerItemController

    /**
     * The layer list's items in list order. updatePreviewLayerOrder and the swipe-to-delete
     * position both index into this list. findLayerById checks the controller's backgroundItem
     * before it searches here.
     */
    val layers: List<EditorMenuItem>
        get() = binding.layerMenu.layerItemController.items

    /**
     * Callers pass one flag, so at most one of the main, image, background, text and layer menus
     * ends up visible. Every sub-menu is hidden first through showSubMenu with all flags false.
     * Example: showMenu(image = true) leaves only imageMenu visible at melvovan_editor_menu_height
     * with isSubMenu true, and animates only if the layout differs in height or mode.
     */
    fun showMenu(
        main: Boolean = false,
        image: Boolean = false,
        background: Boolean = false,
        text: Boolean = false,
        layers: Boolean = false
    ) {
        showSubMenu()
        if (binding.imageMenu.visibility == View.VISIBLE && !image) {
            binding.imageMenu.visibility = View.GONE
        }
        if (binding.backgroundMenu.visibility == View.VISIBLE && !background) {
            binding.backgroundMenu.visibility = View.GONE
        }
        if (binding.textMenu.visibility == View.VISIBLE && !text) {
            binding.textMenu.visibility = View.GONE
        }
        if (binding.layerMenu.visibility == View.VISIBLE && !layers) {
            binding.layerMenu.visibility = View.GONE
        }
        binding.mainMenu.visibility = if (main) View.VISIBLE else View.GONE
        binding.imageMenu.visibility = if (image) View.VISIBLE else View.GONE
        binding.textMenu.visibility = if (text) View.VISIBLE else View.GONE
        binding.backgroundMenu.visibility = if (background) View.VISIBLE else View.GONE
        binding.layerMenu.visibility = if (layers) View.VISIBLE else View.GONE
        // Only the main menu has its own height; every other menu shares the sub-menu height.
        val heightRes = if (main) R.dimen.melvovan_editor_main_menu_height else R.dimen.melvovan_editor_menu_height
        val menuLayout = binding.menuLayout
        val height = resources.getDimensionPixelSize(heightRes)
        val isSubMenu = !main
        // Only animate when the menu size or mode actually changes
        if (menuLayout.menuHeight != height || menuLayout.isSubMenu != isSubMenu) {
            menuLayout.viewScope.launch {
                menuLayout.animateHeight(height, isSubMenu)
            }
        }
    }

    /**
     * Called with no arguments it hides all four sub-menus. The shadow, outline, adjust and
     * transform done buttons close themselves this way.
     */
    fun showSubMenu(
        shadow: Boolean = false,
        outline: Boolean = false,
        transform: Boolean = false,
        adjust: Boolean = false
    ) {
        binding.shadowMenu.visibility = if (shadow) View.VISIBLE else View.GONE
        binding.outlineMenu.visibility = if (outline) View.VISIBLE else View.GONE
        binding.transformMenu.visibility = if (transform) View.VISIBLE else View.GONE
        binding.adjustMenu.visibility = if (adjust) View.VISIBLE else View.GONE
    }

    /**
     * Applies only the arguments that are not null. The layer is re-read with findLayerById so it
     * carries the canvas's live transform, copied with the new values, and pushed to the layer
     * list. Each non-null field then patches its view in layerContainerView. An unknown layerId
     * returns before anything changes. A non-null action records one history step from the old
     * copy to the new one.
     */
    fun applyLayerChanges(
        layerId: Int,
        locked: Boolean? = null,
        show: Boolean? = null,
        shadow: LayerShadow? = null,
        outline: LayerOutline? = null,
        transformInfo: LayerTransformInfo? = null,
        filters: List<LayerFilter>? = null,
        action: LayerAction? = null,
        isAutoLightOn: Boolean? = null,
        uri: Uri? = null
    ) {
        // oldLayer already holds the live, normalized transform, so the history step's previous
        // state matches what is on screen.
        val oldLayer = findLayerById(layerId)
        val updated = oldLayer?.copyWith(locked, show, shadow, outline, transformInfo, filters, isAutoLightOn, uri) ?: return
        binding.layerMenu.layerItemController.refreshLayer(updated)
        // Only an auto light change replaces the whole preview layer. updateImageLayer always
        // passes isAutoLightOn, so a new uri also reaches the preview through this call.
        if (isAutoLightOn != null) {
            previewView.replaceLayer(updated)
        }
        // A locked layer's view is disabled, the preview switches to the locked state, and the
        // selection frame is redrawn around the view.
        if (locked != null) {
            val preview = previewView
            preview.layerContainerView.findViewById<View>(layerId)?.isEnabled = !locked
            preview.setLockedState(locked)
            preview.layerContainerView.findViewById<View>(layerId)?.let { preview.updateSelectionFrame(it) }
        }
        if (show != null) {
            previewView.layerContainerView.findViewById<View>(layerId)?.visibility =
                if (show) View.VISIBLE else View.GONE
        }
        // as? yields null for a missing view or a view of another type, and the shadow is then not
        // applied; the outline and filter branches behave the same way.
        if (shadow != null) {
            val layerView = previewView.layerContainerView.findViewById<View>(layerId) as? LayerView
            layerView?.setShadow(shadow)
        }
        if (outline != null) {
            val layerView = previewView.layerContainerView.findViewById<View>(layerId) as? LayerView
            layerView?.setOutline(outline)
        }
        if (transformInfo != null) {
            previewView.setLayerTransform(layerId, transformInfo)
        }
        if (filters != null) {
            val view = previewView.layerContainerView.findViewById<View>(layerId)
            if (view is LayerView) {
                view.setFilter(filters)
            }
        }
        // The history step is pushed after the list and canvas are updated, so the step's state
        // matches the screen.
        if (action != null) {
            addToHistory(createLayerState(updated, action, oldLayer))
        }
    }

    /**
     * Runs after either load path in onCreate finishes. It swaps the thumbnail placeholder for the
     * editing UI and shows the Pro lock when needed. If the intent asks for it, it also selects
     * the background.
     */
    fun onTemplateLoaded() {
        showTemplateLayers()
        binding.thumbnailView.visibility = View.GONE
        binding.menuLayout.visibility = View.VISIBLE
        binding.topBar.visibility = View.VISIBLE
        // A Pro template stays locked for an unpaid user: the lock shows over the canvas.
        binding.premiumLockView.visibility = if (template.requiredPro.orFalse() && !AppBridge.isPremium()) View.VISIBLE else View.GONE
        // The extras are checked in order: when ARG_BACKGROUND_SELECTED is set, the stock tab
        // never opens, even if ARG_BACKGROUND_STOCK_OPEN is also set.
        if (intent.getBooleanExtra("ARG_BACKGROUND_SELECTED", false)) {
            selectLayer(previewView.backgroundId, true)
        } else if (intent.getBooleanExtra("ARG_BACKGROUND_STOCK_OPEN", false)) {
            selectLayer(previewView.backgroundId, true)
            showInsertLayerSheet(TabItem.STOCK)
        }
    }

    /**
     * Does nothing before STARTED, so no dialog transaction runs on a stopped activity.
     */
    fun showPremium() {
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            val fragmentManager = supportFragmentManager
            val dialog: DialogFragment = PremiumBottomSheet()
            // The listener is bound to this activity's lifecycle. A true bundle_premium_result
            // hides the lock, which also lets onExport proceed.
            fragmentManager.setFragmentResultListener("premium_result", this) { _, result ->
                if (result.getBoolean("bundle_premium_result")) binding.premiumLockView.visibility = View.GONE
            }
            dialog.show(fragmentManager, null)
        }
    }

    /**
     * Any uiState emission recomputes the undo/redo buttons from the undo manager, and any editor
     * event re-stacks the preview from the list order.
     */
    override fun observeViewModel() {
        val uiState = viewModel.uiState
        uiState.asStateFlow().collectAtState(this, Lifecycle.State.CREATED) {
            updateUndoRedoButtons()
        }
        eventViewModel.events.collectOnLifecycle(this) {
            updatePreviewLayerOrder()
        }
    }

    fun openAdjustMenu(layer: EditorMenuItem) {
        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_ADJUST", Bundle())
        binding.adjustMenu.setItem(layer)
        showSubMenu(adjust = true)
    }

    /**
     * After applying the change, the item is cast with as: the id must name an existing image
     * layer, or the cast throws.
     */
    fun updateImageLayer(layerId: Int, isAutoLightOn: Boolean, uri: Uri? = null, action: LayerAction? = null) {
        applyLayerChanges(layerId, action = action, isAutoLightOn = isAutoLightOn, uri = uri)
        val item = findLayerById(layerId) as EditorMenuImageItem
        binding.imageMenu.setItem(item)
    }

    /** The background generation (generateBackground) runs through the generation view model, whose errors this screen shows. */
    val insertLayerViewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        // Reading this lazy value the first time also starts a collector of errorState in
        // lifecycleScope. Generation errors reach handleError only after that first read.
        getViewModel<BackgroundGenerationSubmitter>().also { lifecycleScope.launch { it.errorState.collect { error -> handleError(error) } } }
    }

    /** A generated background: it replaces the background (as the background sheet's pick does) and the loading ends. */
    fun processPickedImage(uri: Uri) {
        // The loading is hidden before the background is built, so it ends even when
        // createBackgroundItem returns null. A Uri parsed from a bare path has no scheme and is
        // turned into a file Uri; uri.path!! expects a path there.
        viewModel.hideLoading()
        // The generation saves to a plain path.
        setBackgroundImage(if (uri.scheme == null) Uri.fromFile(java.io.File(uri.path!!)) else uri)
    }

    /**
     * The background is built in a coroutine, and a null result leaves the old background in
     * place. The swap records history, so one undo restores the previous background.
     */
    fun setBackgroundImage(uri: Uri) {
        lifecycleScope.launch {
            val backgroundItem = viewModel.createBackgroundItem(uri, aspectRatio) ?: return@launch
            updateLayerItem(layerController.backgroundItem, backgroundItem, true)
        }
    }

    fun replaceImageLayer(data: RemovedImageData, layerId: Int) {
        val item = findLayerById(layerId) as? EditorMenuImageItem ?: return
        // These sizes come from findLayerById and are already normalized to aspectRatio.width.
        val layerWidth = item.transformInfo.imageWidth.toFloat()
        val layerHeight = item.transformInfo.imageHeight.toFloat()
        val concept = data.toConcept(aspectRatio)
        val image = concept.image ?: return
        // Scale the new image so it covers the old layer's area
        val scale = max(layerWidth / aspectRatio.width, layerHeight / aspectRatio.height)
        val imageRatio = image.width.toFloat() / image.height
        val size = ixvelio.app.remove.melvovan.screen.backgroundgeneration.fitSize(imageRatio, aspectRatio.width, aspectRatio.height)
        val newConcept = concept.copy(
            image = image.copy(
                width = (size.width * scale).toFloat(),
                height = (size.height * scale).toFloat(),
                conceptWidth = layerWidth,
                conceptHeight = layerHeight
            ),
            wasReplaced = true
        )
        val newItem = EditorMenuItemFactory.createConceptImageItem(newConcept, aspectRatio, item.layerId) ?: return
        // Only the image size is taken from the new item; the old layer's other transform fields
        // and its layerId are kept.
        val info = item.transformInfo.copy(
            imageWidth = newItem.transformInfo.imageWidth,
            imageHeight = newItem.transformInfo.imageHeight
        )
        // The remove-background flag, auto light, adjusts, masking and graphic shape are cleared,
        // so none of the old image's edits carry over to the replacement.
        val updated = item.copy(
            uri = newItem.uri,
            title = newItem.title,
            transformInfo = info,
            isNotRemoveBg = false,
            isAutoLightOn = false,
            adjusts = emptyList(),
            isMasking = false,
            graphicShape = null
        )
        updateLayerItem(item, updated, true)
    }

    /**
     * Replaces a layer in place in the preview and the list and keeps the view model's background
     * and the image menu in step. A step is recorded only when addHistory is set, oldLayer is
     * given and it is not equal to newLayer, so an unchanged edit adds none.
     */
    fun updateLayerItem(
        oldLayer: EditorMenuItem? = null,
        newLayer: EditorMenuItem,
        addHistory: Boolean,
        select: Boolean = true
    ) {
        previewView.replaceLayer(newLayer)
        binding.layerMenu.layerItemController.refreshLayer(newLayer)
        // The saved project draws the view model's background.
        if (newLayer is EditorMenuBackgroundItem) viewModel.background.value = newLayer
        if (newLayer is EditorMenuImageItem) {
            binding.imageMenu.setItem(newLayer)
        }
        if (addHistory && oldLayer != null && oldLayer != newLayer) {
            addToHistory(createLayerState(newLayer, LayerAction.UPDATE, oldLayer))
        }
        // selectLayer re-reads the layer and opens the menu that matches its kind.
        if (select) {
            selectLayer(newLayer.layerId, true)
        }
    }

    /**
     * [visibleItem] shown in place of [previousItem] (the preview reloads the layer's image, so
     * [imageUpdate] needs nothing more here); with [replacePreviousLayerItem] the change is one
     * history step back to [previousItem] (BackgroundImageSetter).
     */
    fun applyLayerUpdate(previousItem: EditorMenuItem, visibleItem: EditorMenuItem, imageUpdate: Boolean, replacePreviousLayerItem: Boolean) {
        updateLayerItem(previousItem, visibleItem, replacePreviousLayerItem)
    }

    /**
     * Undo is enabled while undoList has steps and redo while redoStack is not empty.
     */
    fun updateUndoRedoButtons() {
        binding.undoButton.isEnabled = viewModel.undoRedoManager.undoList().isNotEmpty()
        binding.redoButton.isEnabled = viewModel.undoRedoManager.redoStack.isNotEmpty()
    }

    override fun onExport() {
        // A locked Pro template is not saved; the plans open instead.
        if (binding.premiumLockView.visibility == View.VISIBLE) return showPremium()
        // The export runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            viewModel.exportProject(layers)
        }
    }

    /**
     * Puts the layer on the canvas and in the list. By default the add is recorded as history and
     * the layer is selected, which opens its menu.
     */
    fun addLayer(
        layer: EditorMenuItem,
        addHistory: Boolean = true,
        select: Boolean = true,
        index: Int? = null,
        reorder: Boolean = true
    ) {
        previewView.addLayer(layer)
        binding.layerMenu.addLayerAt(layer, index)
        // A null or zero index skips the re-stack. Any other index re-stacks the preview views
        // from the list order, unless the caller passes reorder = false.
        if (index != null && index != 0 && reorder) {
            updatePreviewLayerOrder()
        }
        if (addHistory) {
            addToHistory(createLayerState(layer, LayerAction.ADD, index = 0))
        }
        if (select) {
            selectLayer(layer.layerId, true)
        }
    }

    /**
     * When showReplaceImageSheet chose an image layer, the shape is applied to it; if the id is
     * not an image layer, nothing happens. With no chosen layer, a new shape layer is created at
     * the current aspect ratio and added with history and selection. A null result from either
     * view model call stops silently.
     */
    fun applyGraphicShape(shape: ImageGraphicShape) {
        val layerId = selectedLayerId
        if (layerId != null) {
            val item = findLayerById(layerId) as? EditorMenuImageItem ?: return
            lifecycleScope.launch {
                val updated = viewModel.applyGraphicShape(item, shape) ?: return@launch
                updateLayerItem(item, updated, true)
            }
        } else {
            lifecycleScope.launch {
                val newLayer = viewModel.createShapeLayer(shape, aspectRatio) ?: return@launch
                addLayer(newLayer)
            }
        }
    }

    /**
     * Menus and selection are reset first. The ratio, the view model and the canvas then switch
     * inside a coroutine, calling resize with its default second argument.
     */
    fun onResized(result: ResizeActivity.ResizeResult) {
        resetMenus()
        lifecycleScope.launch {
            aspectRatio = result.aspectRatio
            viewModel.resize(result.aspectRatio)
            binding.canvasLayout.setAspectRatio(result.aspectRatio)
        }
    }

    /** A resize result applied without a history step: EditorResultListener records it itself. */
    fun onResizeResult(result: ResizeActivity.ResizeResult) {
        resetMenus()
        aspectRatio = result.aspectRatio
        viewModel.resize(result.aspectRatio, false)
        binding.canvasLayout.setAspectRatio(result.aspectRatio)
    }

    /**
     * Returns to the idle state: no selection, and only the main menu at main-menu height.
     */
    fun resetMenus() {
        previewView.clearSelection()
        showMenu(main = true)
    }

    /**
     * The copy starts from the live transform and is moved by 0.05 in centerX and centerY, so a
     * center of (0.5, 0.5) becomes (0.55, 0.55). It gets a fresh view id and is added with history
     * and selection. A layer without a transform, or a background, returns without copying.
     */
    fun duplicateLayer(layer: EditorMenuItem) {
        val info = getTransformInfo(layer.layerId) ?: return
        val moved = info.copy(centerX = info.centerX + 0.05f, centerY = info.centerY + 0.05f)
        val copy: EditorMenuItem = when (layer) {
            is EditorMenuImageItem -> layer.copy(
                uri = layer.uri,
                title = layer.title,
                layerId = View.generateViewId(),
                transformInfo = moved
            )
            is EditorMenuTextItem -> layer.copy(
                layerId = View.generateViewId(),
                textItem = layer.textItem,
                transformInfo = moved
            )
            else -> return
        }
        addLayer(copy, addHistory = true, select = true)
    }

    /**
     * The id matches the background when it equals either the controller's background item id or
     * the preview's backgroundId, and both cases return the controller's item. Otherwise the list
     * is searched, and a miss returns null. The result is a copy carrying getTransformInfo's
     * value, which is null when the preview has no view for the id.
     */
    fun findLayerById(layerId: Int): EditorMenuItem? {
        val layer = if (layerController.backgroundItem.layerId != layerId && previewView.backgroundId != layerId) {
            layers.firstOrNull { it.layerId == layerId } ?: return null
        } else {
            layerController.backgroundItem
        }
        return layer.copyWith(transformInfo = getTransformInfo(layer.layerId))
    }

    /** LayerEditorActions kind 10 with uses left: the remove-background tool on home, as [onNavigateHome]. */
    fun showNoItemsState() = onNavigateHome()

    /**
     * Opens home with the remove_background tool and closes this screen.
     */
    override fun onNavigateHome() {
        openMainScreen(this, tool = "remove_background")
        finish()
    }

    /**
     * Returns null when the preview knows no view for the id; removeLayer, duplicateLayer and the
     * transform menu stop on that null.
     */
    fun getTransformInfo(layerId: Int): LayerTransformInfo? {
        val info = previewView.findLayerTransformInfo(layerId)
        return if (info != null) normalizeTransformInfo(info) else null
    }

    // Rescales the layer width from the preview's width to the template's aspect ratio width
    fun normalizeTransformInfo(info: LayerTransformInfo): LayerTransformInfo {
        // Example: imageWidth 360 with aspectWidth 1080 and aspectRatio.width 2000 gives scale
        // 0.333…, width 666 after toInt truncation, and aspectWidth 2000. Only the width is
        // rescaled; imageHeight is left as given.
        val scale = info.imageWidth.toFloat() / info.aspectWidth
        val width = (scale * aspectRatio.width).toInt()
        return info.copy(imageWidth = width, aspectWidth = aspectRatio.width)
    }

    /**
     * Does nothing before STARTED. The menu layout's height is kept in savedHeight and then set to
     * half the screen height, for example 1200 px on a 2400 px screen. The stock tab's callback
     * hands off to LayerEditorActions kind 4.
     */
    fun showInsertLayerSheet(type: TabItem) {
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            val menuLayout = binding.menuLayout
            menuLayout.savedHeight = menuLayout.height
            menuLayout.changeHeight(menuLayout.resources.displayMetrics.heightPixels / 2)
            val sheet = ReplaceBackgroundSheet()
            sheet.defaultTab = type
            sheet.stockCallback = { LayerEditorActions(this, 4)() }
            sheet.show(supportFragmentManager, null)
        }
    }

    /**
     * The tapped view is selected on the canvas first: selection, touch target, frame and
     * transform controls. Then the editor for its kind opens: a text dialog, the replace image
     * sheet, or the insert sheet on the gallery tab for the background. An id that is not a layer
     * leaves only the selection; an item of any other kind throws.
     */
    fun editLayer(view: View) {
        val id = view.id
        previewView.clearSelection()
        val preview = previewView
        val target = preview.layerContainerView.findViewById<View>(id)
        if (target != null) {
            target.isSelected = true
            preview.multiTouchListener.targetView = target
            preview.updateSelectionFrame(target)
            preview.showTransformControls(target, preview.transformMode)
        }
        val layer = findLayerById(view.id) ?: return
        when (layer) {
            is EditorMenuTextItem -> showAddTextDialog(layer)
            is EditorMenuImageItem -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_REPLACE", Bundle())
                showReplaceImageSheet(layer)
            }
            is EditorMenuBackgroundItem -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_REPLACE", Bundle())
                showInsertLayerSheet(TabItem.GALLERY)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * From the main menu the screen closes, after a confirmation when the latest undo state is not
     * among savedStates and there is at least one step. From any other menu, back only returns to
     * the main menu.
     */
    override fun onBackPressed() {
        tracker.screenCloseEvent().log()
        if (binding.mainMenu.visibility == View.VISIBLE) {
            val editorViewModel = viewModel
            val savedStates = editorViewModel.savedStates
            val undoRedoManager = editorViewModel.undoRedoManager
            // Ask before leaving when there are unsaved edits
            if (!savedStates.contains(undoRedoManager.lastState()) && undoRedoManager.undoList().isNotEmpty()) {
                val title = getString(R.string.popup_back_title)
                val body = getString(R.string.popup_back_body)
                val ok = getString(R.string.common_ok)
                val cancel = getString(R.string.common_cancel)
                // One action finishes the screen and the other does nothing, leaving the editor
                // open.
                showConfirmDialog(title, body, cancel, ok, { finish() }, {})
                return
            }
            finish()
            return
        }
        resetMenus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        StatusBarUtils.setColor(this, R.color.ink100, true)
        binding.topBar.applyInsetWithAlphaTheme()
        binding.menuLayout.fitNavigationBar(0f)
        binding.bottomPanel.fitNavigationBar(0f)
        // aspectRatio is lateinit, so it is assigned here before the canvas and any load read it.
        viewModel.templateId = template.id
        aspectRatio = template.aspectRatio
        binding.canvasLayout.setAspectRatio(aspectRatio)

        // Templates without a background image whose image concepts are all on disk load directly;
        // the others show the thumbnail first
        if (template.background?.image == null &&
            (template.nonNullConcepts.isEmpty() ||
                template.nonNullConcepts.filter { concept ->
                    concept.text != null || concept.image?.originPath?.let { isFileExists(it) }.orFalse()
                }.size == template.nonNullConcepts.size)
        ) {
            val localTemplate = template
            lifecycleScope.launch {
                viewModel.loadTemplate(localTemplate)
                onTemplateLoaded()
            }
        } else {
            val thumbnailTemplate = template
            val optimizeThumbnailUrl = thumbnailTemplate.optimizeThumbnailUrl
            // The thumbnail is only a placeholder until onTemplateLoaded hides it: the optimized
            // URL is used when present, otherwise the cached thumbnail file.
            if (optimizeThumbnailUrl != null) {
                binding.thumbnailView.load(optimizeThumbnailUrl)
            } else {
                val file = thumbnailCacheFile(thumbnailTemplate.cacheThumbnailName)
                binding.thumbnailView.load(file)
            }
            val downloadTemplate = template
            lifecycleScope.launch {
                viewModel.prepareTemplate(downloadTemplate)
                onTemplateLoaded()
            }
        }

        binding.backButton.setOnSingleClickListener { onBackPressed() }
        // Both buttons start disabled; updateUndoRedoButtons enables them once steps exist.
        binding.redoButton.isEnabled = false
        binding.undoButton.isEnabled = false
        binding.undoButton.setOnSingleClickListener {
            // The step is fetched and applied on screen before viewModel.undo() runs, so it is
            // read before the stacks move. Redo does the same with the last redo entry.
            viewModel.undoRedoManager.currentState()?.let { applyHistoryStep(it, true) }
            viewModel.undo()
            updateUndoRedoButtons()
        }
        binding.redoButton.setOnSingleClickListener {
            viewModel.undoRedoManager.redoStack.lastOrNull()?.let { applyHistoryStep(it, false) }
            viewModel.redo()
            updateUndoRedoButtons()
        }
        // A single tap selects a layer and opens its menu; a double tap opens its editor.
        previewView.setOnSingTapListener { view, _ -> selectLayer(view.id, true) }
        previewView.setOnDoubleTapListener { view -> editLayer(view) }
        previewView.setOnTransformListener(LayerTransformListener(this))
        binding.exportButton.setOnClickListener { onExport() }
        // Insert-sheet results go to EditorResultListener mode 3 and background-sheet results to
        // mode 4.
        supportFragmentManager.setFragmentResultListener("InsertNewLayerBottomSheetFragment", this, EditorResultListener(this, 3))
        supportFragmentManager.setFragmentResultListener("BACKGROUND_REQUEST_KEY", this, EditorResultListener(this, 4))
        // A delete from the canvas removes the layer with history; an id that is not a layer is
        // ignored.
        previewView.setDeleteCallback { view ->
            findLayerById(view.id)?.let { removeLayer(it, true) }
        }
        previewView.setEditCallback { view -> editLayer(view) }
        previewView.setMoreCallback { view, layer -> onLayerMenuAction(view, layer) }
        binding.addTextButton.setOnClickListener { showAddTextDialog() }
        binding.premiumLockView.setUnlockButtonClickListener { showPremium() }
        layerController.setCallbacks { view, layer -> onLayerMenuAction(view, layer) }
        // The main menu's layer, replace background, insert, resize and add text buttons each hand
        // off to LayerEditorActions with their own kind: 2, 5, 7, 8 and 9.
        binding.mainMenu.setLayerCallback { LayerEditorActions(this, 2)() }
        binding.mainMenu.setReplaceBackgroundCallback { LayerEditorActions(this, 5)() }
        binding.mainMenu.setInsertCallback { LayerEditorActions(this, 7)() }
        binding.mainMenu.setResizeCallback { LayerEditorActions(this, 8)() }
        binding.mainMenu.setAddTextCallback { LayerEditorActions(this, 9)() }
        binding.mainMenu.setOnDoneCallback { onExport() }
        // After a drag in the list, the preview is re-stacked to the new list order.
        binding.layerMenu.setDraggingListener { updatePreviewLayerOrder() }
        // The swiped position indexes into layers, the list items, and the removal is recorded as
        // history.
        binding.layerMenu.setSwipeLeftListener { position -> removeLayer(layers[position], true) }
        // The done buttons of the layer, background, image and text menus go to
        // LayerEditorClickListener kinds 0, 2, 5 and 6.
        binding.layerMenu.setDoneClickListener(LayerEditorClickListener(this, 0))
        binding.backgroundMenu.setDoneClickListener(LayerEditorClickListener(this, 2))
        binding.backgroundMenu.setReplaceColorCallback { showInsertLayerSheet(TabItem.GALLERY) }
        binding.backgroundMenu.setGenerateBackgroundCallback { lifecycleScope.launch { generateBackground(this@LayerEditorActivity, it) } }
        binding.backgroundMenu.setCallback { view, layer -> onLayerMenuAction(view, layer) }
        binding.imageMenu.setDoneClickListener(LayerEditorClickListener(this, 5))
        binding.imageMenu.callback = { layer, view -> onLayerMenuAction(view, layer) }
        // A color pick replaces the image layer with a recolored copy as one history step.
        binding.imageMenu.colorCallback = { layer, color -> updateLayerItem(layer, layer.copy(color = color), true) }
        binding.textMenu.setDoneClickListener(LayerEditorClickListener(this, 6))
        // color must be a String that Color.parseColor accepts, such as #RRGGBB; otherwise the
        // cast or the parse throws.
        binding.textMenu.colorCallback = { layer, color -> updateLayerItem(layer, layer.copy(textItem = layer.textItem.copy(textColor = Color.parseColor(color as String))), true) }
        binding.textMenu.callback = { layer, view -> onLayerMenuAction(view as View, layer) }
        // Each shadow, outline, adjust and transform change is applied through applyLayerChanges
        // with UPDATE, so every change is its own history step.
        binding.shadowMenu.setCallback { layer, shadow ->
            applyLayerChanges(layer.layerId, shadow = shadow, action = LayerAction.UPDATE)
        }
        binding.shadowMenu.setDoneClickListener { showSubMenu() }
        binding.outlineMenu.setCallback { layer, outline ->
            applyLayerChanges(layer.layerId, outline = outline, action = LayerAction.UPDATE)
        }
        binding.outlineMenu.setDoneClickListener { showSubMenu() }
        binding.adjustMenu.adjustListener = AdjustListener { layer, filters ->
            applyLayerChanges(layer.layerId, filters = filters, action = LayerAction.UPDATE)
        }
        binding.adjustMenu.setDoneClickListener { showSubMenu() }
        // Applies only to the view currently selected on the canvas; with none selected, nothing
        // happens.
        binding.transformMenu.setCallback { info ->
            previewView.selectedView?.let {
                applyLayerChanges(it.id, transformInfo = info.transformInfo, action = LayerAction.UPDATE)
            }
        }
        binding.transformMenu.setDoneClickListener { showSubMenu() }
        tracker.screenOpenEvent().log()
        launchOnStarted {
            viewModel.uiState.collect { updateUndoRedoButtons() }
        }
        launchOnStarted {
            eventViewModel.events.collect { updatePreviewLayerOrder() }
        }
        launchOnStarted {
            // View-model layer changes replace the layer on the canvas only; this collector does
            // not refresh the list.
            viewModel.layerChanges.collect { layer -> previewView.replaceLayer(layer) }
        }
        launchOnStarted {
            collectLayerUpdates(this@LayerEditorActivity)
        }
        launchOnStarted {
            // The export's save popup (the first commit's EditorActionHandler kind 0): shown once,
            // then only its flag is cleared, so collecting the state again does not reopen it.
            viewModel.saveGalleryUiState.collect { saveUiState ->
                if (saveUiState.shouldShowSaveImagePopup) {
                    // Runs once per emission that asks for the popup, then writes back the same
                    // result with the flag cleared.
                    showSaveImageDialog(saveUiState.saveImageResult, EditorPreviewAction(1, this@LayerEditorActivity, null)) { LayerEditorActions(this@LayerEditorActivity, 6).invoke() }
                    viewModel.saveGalleryUiState.value = SaveGalleryUiState(saveUiState.saveImageResult, false)
                }
            }
        }
    }

    /**
     * A null item means adding a new image layer: selectedLayerId is cleared and KEY_NEW_LAYER is
     * true. The menu layout is set to half the screen height as in showInsertLayerSheet, and the
     * stock callback hands off to LayerEditorActions kind 3.
     */
    fun showReplaceImageSheet(item: EditorMenuImageItem?) {
        selectedLayerId = item?.layerId
        val menuLayout = binding.menuLayout
        menuLayout.savedHeight = menuLayout.height
        menuLayout.changeHeight(menuLayout.resources.displayMetrics.heightPixels / 2)
        val isNewLayer = item == null
        val sheet = InsertLayerSheet()
        sheet.arguments = bundleOf("KEY_NEW_LAYER" to isNewLayer)
        sheet.stockCallback = { LayerEditorActions(this, 3)() }
        sheet.show(supportFragmentManager, null)
    }

    fun onDoneClick() {
        Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_DONE", Bundle())
        resetMenus()
    }

    /**
     * The layer is looked up in a coroutine. With openMenu false, only that lookup happens. Each
     * known kind loads its menu with the layer before showing it; other kinds open no menu.
     */
    fun selectLayer(layerId: Int, openMenu: Boolean) {
        lifecycleScope.launch {
            val layer = findLayerById(layerId) ?: return@launch
            if (openMenu) {
                when (layer) {
                    is EditorMenuImageItem -> {
                        binding.imageMenu.setItem(layer)
                        showMenu(image = true)
                    }
                    is EditorMenuTextItem -> binding.textMenu.setItem(layer).also { showMenu(text = true) }
                    is EditorMenuBackgroundItem -> binding.backgroundMenu.setItem(layer).also { showMenu(background = true) }
                }
            }
        }
    }

    override fun stateViewModel(): RemoveViewModel = viewModel

    /**
     * Dispatches on the tapped button's id, and ids not listed here do nothing. The same handler
     * serves the canvas, the layer list and the image, text and background menus.
     */
    fun onLayerMenuAction(view: View, layer: EditorMenuItem) {
        when (view.id) {
            R.id.btn_outline -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_OUTLINE", Bundle())
                val outlineMenu = binding.outlineMenu
                // The menu's current choice is set to None and scrolled back to the start before
                // the layer is loaded; the shadow branch below does the same.
                outlineMenu.currentOutline = LayerOutline.None
                outlineMenu.binding.root.scrollTo(0, 0)
                binding.outlineMenu.setItem(layer)
                showSubMenu(outline = true)
            }
            R.id.btn_reset -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_RESET", Bundle())
                // A locked layer is never reset.
                if (layer.isLocked) {
                    return
                }
                val noShadow = layer.shadow.isNoShadow()
                // Nothing to reset on a plain layer
                if (noShadow && layer.outline.isNoOutline()) {
                    val item = layer as? EditorMenuImageItem
                    // A layer with no shadow and no outline is still reset when auto light is on.
                    if (!(item?.isAutoLightOn).orFalse() && !layer.isLocked) {
                        return
                    }
                }
                val current = findLayerById(layer.layerId)
                // The reset unlocks and shows the layer, removes shadow and outline, and turns
                // auto light off. It is recorded as one history step and selects the layer.
                val reset = current?.copyWith(
                    locked = false,
                    show = true,
                    shadow = LayerShadow.None,
                    outline = LayerOutline.None,
                    isAutoLightOn = false
                ) ?: return
                updateLayerItem(current, reset, true, true)
            }
            R.id.btn_shadow -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_SHADOW", Bundle())
                val shadowMenu = binding.shadowMenu
                shadowMenu.currentShadow = LayerShadow.None
                shadowMenu.binding.root.scrollTo(0, 0)
                binding.shadowMenu.setItem(layer)
                showSubMenu(shadow = true)
            }
            R.id.ic_eye -> toggleLayerVisibility(layer)
            R.id.ll_lock_btn_unlock, R.id.option_lock -> toggleLayerLock(layer)
            R.id.option_delete, R.id.option_sample_delete -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_DELETE", Bundle())
                removeLayer(layer, true)
            }
            R.id.option_duplicate -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_DUPLICATE", Bundle())
                duplicateLayer(layer)
            }
            R.id.option_transform -> {
                Firebase.analytics.logEvent("SNAP_BG_LAYER_EDITOR_CLICK_TRANSFORM", Bundle())
                // With no transform for the layer, the menu does not open. Transform controls
                // appear only if a view is selected on the canvas.
                val info = getTransformInfo(layer.layerId) ?: return
                binding.transformMenu.binding.root.scrollTo(0, 0)
                binding.transformMenu.setItem(layer.copyWith(transformInfo = info))
                showSubMenu(transform = true)
                val preview = binding.previewView
                val selected = preview.selectedView ?: return
                preview.showTransformControls(selected, true)
            }
            else -> {}
        }
    }

    fun toggleLayerVisibility(layer: EditorMenuItem) {
        val show = layer.isShow
        val status = if (show) "ON" else "OFF"
        val bundle = bundleOf("layer_hide_status" to status)
        Firebase.analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_HIDE_LAYER", bundle)
        // Logs the layer's current isShow as ON or OFF and passes that same value as show,
        // recorded as a VISIBILITY step.
        applyLayerChanges(layer.layerId, show = layer.isShow, action = LayerAction.VISIBILITY)
    }

    fun toggleLayerLock(layer: EditorMenuItem) {
        val locked = layer.isLocked
        val status = if (locked) "ON" else "OFF"
        val bundle = bundleOf("layer_lock_status" to status)
        Firebase.analytics.logEvent("SNAP_BG_TEMPLATE_EDITOR_CLICK_LOCK_LAYER", bundle)
        // Logs the layer's current isLocked as ON or OFF and passes that same value as locked,
        // recorded as a LOCK_UNLOCK step.
        applyLayerChanges(layer.layerId, locked = layer.isLocked, action = LayerAction.LOCK_UNLOCK)
    }

    fun showAddTextDialog(item: EditorMenuTextItem? = null, isEditing: Boolean = false) {
        val textItem = item?.textItem
        val dialog = AddTextDialogFragment()
        dialog.isEditing = isEditing
        if (textItem != null) {
            dialog.textItem = textItem
        }
        // Registering under the same key replaces any earlier listener, so the result applies to
        // the item of this call. No item adds a new text layer; an item is replaced with history.
        // A null from createTextLayer does nothing.
        supportFragmentManager.setFragmentResultListener("AddTextDialogFragment", this) { _, bundle ->
            val newLayer = viewModel.createTextLayer(bundle, item) ?: return@setFragmentResultListener
            if (item == null) {
                addLayer(newLayer)
            } else {
                updateLayerItem(item, newLayer, true)
            }
        }
        dialog.show(supportFragmentManager, null)
    }

    override fun handleError(errorState: ErrorState) {
        // CloseScreenError closes the screen; every other error goes to the base handling.
        if (errorState is CloseScreenError) {
            finish()
        } else {
            super.handleError(errorState)
        }
    }

    fun addToHistory(state: UndoRedoLayerState) {
        val undoRedoManager = viewModel.undoRedoManager
        undoRedoManager.undoStack.add(state)
        // A new step clears the redo stack, so redo is possible only right after undos.
        undoRedoManager.redoStack.clear()
        updateUndoRedoButtons()
    }

    /** A history step undone ([undo]) or redone on the canvas and the layer list, as no new step. */
    fun applyHistoryStep(state: UndoRedoLayerState, undo: Boolean) {
        // ADD and REMOVE are mirror images. Undoing an ADD or redoing a REMOVE removes the item;
        // redoing an ADD or undoing a REMOVE adds it back at state.position. Other actions show
        // previousItem on undo or item on redo, then reapply its shadow, outline and filters to
        // the view.
        when (state) {
            is ResizeUndoState -> {
                aspectRatio = if (undo) state.previousRatio else state.ratio
                binding.canvasLayout.setAspectRatio(aspectRatio)
            }
            is LayerUndoState -> when (state.action) {
                LayerAction.ADD, LayerAction.REMOVE ->
                    if ((state.action == LayerAction.ADD) == undo) removeLayer(state.item, false)
                    else addLayer(state.item, addHistory = false, index = state.position)
                else -> (if (undo) state.previousItem else state.item)?.let {
                    updateLayerItem(null, it, false)
                    (previewView.layerContainerView.findViewById<View>(it.layerId) as? LayerView)?.run { setShadow(it.shadow); setOutline(it.outline); setFilter(it.adjusts) }
                }
            }
        }
    }

    fun updatePreviewLayerOrder() {
        // The preview receives the layer ids ordered from the last list item to the first.
        previewView.bringLayersToFront(layers.reversed().map { it.layerId })
    }

    fun removeLayer(layer: EditorMenuItem, addHistory: Boolean) {
        // The step captures the live transform and the list index, so undo can re-add the layer at
        // the same position. If the preview has no transform for the layer, the whole removal is
        // skipped.
        if (addHistory) {
            val info = getTransformInfo(layer.layerId) ?: return
            val index = layerController.indexOf(layer)
            addToHistory(createLayerState(layer.copyWith(transformInfo = info), LayerAction.REMOVE, index = index))
        }
        // Then the layer leaves the list, its view leaves the container, the preview refreshes,
        // and the menus reset, clearing the selection.
        layerController.removeLayer(layer)
        val preview = previewView
        val layerId = layer.layerId
        val layerContainerView = preview.layerContainerView
        val view = layerContainerView.children.firstOrNull { it.id == layerId }
        if (view != null) {
            layerContainerView.removeView(view)
        }
        preview.refreshLayers()
        resetMenus()
    }
}
