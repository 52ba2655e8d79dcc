/*
 * Runs the photo editor screen: it builds the bottom tab bar from the services enabled in remote
 * config, loads the source photo, wires the canvas, menus and sliders to callback objects, and
 * starts the collectors that feed view-model state back into the public update methods. Every
 * activity result is routed through EditorResultCallback, and each launcher passes it a different
 * kind number. The `tabs` list set in onCreate is shared state: tab indexes in onServiceClicked,
 * updateFilterControls and the tab callback are all positions in that list. Each update method
 * applies one state to the views. Several of them remember the last value they applied, so a
 * repeated emission does not reload the photo, restart the template preview, reset the adjust
 * panel or reopen the save dialog.
 */
package ixvelio.app.remove.screen.editor

import app.editor.touch.EditorPreviewAction
import analytics.AnalyticsHolder
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.remove.ui2.BaseActivity
import bindings.BindingInflater
import coil.Coil
import coil.request.ImageRequest
import coil.size.ViewSizeResolver
import com.airbnb.epoxy.EpoxyRecyclerView
import app.remove.scan.RemoteConfigManager
import databinding.ViewBindingsHolder
import dialogs.FragmentResultHandler
import editor.ApplyResult
import editor.ApplyServiceCoroutine
import editor.AssistantStateCollector
import app.editor.AssistantUiUpdater
import app.editor.EditorTab
import app.editor.EditorCallbacks
import app.editor.EditorClickListener
import app.editor.EditorAction
import app.editor.EditorDialogHandler
import editor.EditorJobCoroutine
import app.editor.LazyViewModelProvider
import editor.EditorResultCallback
import app.editor.EditorViewModel
import editor.EventCollector
import app.editor.UndoSnapshot
import ixvelio.app.remove.screen.picker.PickupStateHandler
import editor.LayerCoroutine
import editor.LoadStickersCoroutine
import editor.LutStateCollector
import app.editor.PickerSelectionCollector
import app.editor.PortraitToolsCollector
import app.editor.RemoveTextWireUpdater
import app.editor.UninitializedState
import app.editor.ScanTextCoroutine
import app.editor.WireDetectionJob
import editor.SelectTabCoroutine
import app.editor.SelectionStateCollector
// import app.editor.SelectionUpdateTask
import app.editor.SetOriginalImageCoroutine
import app.editor.LoadFailedTemplates
import app.editor.Loaded
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import app.editor.LoadedTemplatesList
import app.editor.LoadingTemplates
import app.editor.TemplateListCollectJob
import app.editor.TemplatesState
import ixvelio.app.remove.screen.editor.customview.TemplateMenuLoadingView
import editor.ToastMessageCollector
import app.editor.TopMessageUpdater
import app.editor.WireDetectionState
import editor.UiStateCollector
import app.editor.AllToolsCollector
import app.editor.AssistantUiState
import ixvelio.app.remove.screen.editor.adjustment.AdjustState
import app.editor.EditorUiCollectJob
import app.editor.EditorUiState
import app.editor.RemoveTextWireUiState
import app.editor.Scanned
import app.editor.SaveDonePopupCollector
import app.editor.SaveUiState
import app.editor.StickerMenuCollectJob
import app.editor.AdjustMenuCollectJob
import app.editor.launchRemoveBackground
import app.editor.StickersLoaded
import app.editor.TopAppBarUiState
import app.editor.TopBarUpdater
import android.widget.TextView
import ixvelio.app.remove.data.SaveImageResult
import kotlinx.coroutines.CoroutineScope
import flows.collectWithState
import helper.EditorHelper
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
// import app.listener.CompareTouchListener
import app.listener.SliderChangeListener
import app.listener.SliderChangeListener2
import listeners.StaticActions
import app.popup.DailyLimitDialog
import app.popup.ProPresetPopupDialog
import calsatro.LazyViewStubHolder
import popup.PaywallMode
import app.dialog.binding.SnapService
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.addtext.EditorTextInputActivity
import ixvelio.app.remove.screen.editor.addtext.EditorTextStyle
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.melvovan.screen.editor.main.LayerEditorActivity
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import stubs.ViewStubFactory
import app.editor.EditorTabCallback
import ui.applyBottomInsets
import ui.applyTopInsets
import ui.peekLast
import utils.isConnected
import utils.isPremium
import utils.orFalse
import utils.repeatOnStarted
import androidx.core.view.children
import app.melvovan.MelvoVanImageRepository
import ixvelio.app.remove.screen.editor.customview.loadTemplateCoordinator
import org.koin.android.ext.android.inject
import scopes.viewScope

class MainEditorActivity : BaseActivity() {

    private var viewStubHolder: LazyViewStubHolder? = null
    /**
     * Holds every tab until onCreate narrows it. Any index read from or written to the tab layout
     * means a position in this list, so the list must stay the same one that the layout was built
     * from.
     */
    private var tabs: List<EditorTab> = EditorTab.entries

    /**
     * Built on first access under a lock (SYNCHRONIZED). The NONE-mode lazies below take no lock,
     * so they must first be read from one thread; in the shown code that is the main thread.
     */
    private val sharedDependency by lazy(LazyThreadSafetyMode.SYNCHRONIZED, LazyViewModelProvider<Any>(this, 0))

    /**
     * Inflated on first access. onCreate reads it for insets before setContentView(binding.root),
     * so the root view exists before it is attached.
     */
    val binding: ViewBindingsHolder by lazy(LazyThreadSafetyMode.NONE, BindingInflater(this, 1))

    /**
     * Created lazily on first use, with no lock, through LazyViewModelProvider kind 1.
     */
    override val viewModel: EditorViewModel by lazy(LazyThreadSafetyMode.NONE, LazyViewModelProvider<EditorViewModel>(this, 1))

    /** The canvas's LUT filter, which ApplyLutFilterLambda loads and sets the strength of. */
    val lutFilter = app.filter.LutFilter()

    /**
     * AndroidX requires launchers to be registered before the activity is started, which is why
     * they are all created during construction. Each passes a different number to
     * EditorResultCallback; the layer editor uses 0.
     */
    val layerEditorLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 0))

    val presetHelper by lazy(EditorAction<PickupStateHandler>(this, 4))

    /** The bottom bar's filter strength while it is dragged (SliderChangeListener2 kind 1). */
    val filterPreset by lazy(LazyThreadSafetyMode.NONE) { app.editor.FilterPresetHelper(this) }

    /**
     * The launchers below use EditorResultCallback kinds 1 to 7. The kind a launch uses is fixed
     * by the launcher it goes through, not by the intent.
     */
    private val imagePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 1))

    private val stickerPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 2))

    private val templatePickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 3))

    /** The full template list (TemplateListFragment); its pick comes back as "selectedTemplate". */
    val templateListLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 6))

    private val textInputLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 4))

    private val exportLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 5))

    /** Background removal of the photo a template needs cut out; its result comes back as "data". */
    val settingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EditorResultCallback(this, 7))

    /**
     * Starts true and is only ever set to false, which happens in updateFilterControls the first
     * time the filter controls become visible.
     */
    private var initialTabPending: Boolean = true
    private var isActive: Boolean = true

    val editorHelper: EditorHelper by lazy(StaticActions<EditorHelper>(3))

    /**
     * Returns without launching anything when no template is applied. Otherwise it opens the layer
     * editor with the template and both background flags off, and the answer comes back through
     * layerEditorLauncher.
     */
    fun openLayerEditor() {
        val template = viewModel.uiState.value.template ?: return
        val intent = Intent(this, LayerEditorActivity::class.java)
            .putExtra("ARG_TEMPLATE", template)
            .putExtra("ARG_BACKGROUND_SELECTED", false)
            .putExtra("ARG_BACKGROUND_STOCK_OPEN", false)
        layerEditorLauncher.launch(intent)
    }

    /**
     * Records the service in the view model first, then picks one of three paths. Text removal and
     * wire removal each start their scan only while that scan is still
     * UninitializedState.INSTANCE, so selecting them again reuses the existing scan. Every other
     * service is handed to ApplyServiceCoroutine. All jobs run in viewModelScope, so they are tied
     * to the view model rather than to this activity instance.
     */
    fun applyService(service: String) {
        val editorViewModel = viewModel
        editorViewModel.selectService(service)
        val state = editorViewModel.removeTextWireState
        if (service == "remove_text") {
            AnalyticsHolder.get().logEvent("REMOVE_OBJECT_AUTOAI_TEXT_LAUNCH", Bundle())
            if (state.value.textScan == UninitializedState.INSTANCE) {
                editorViewModel.viewModelScope.launch(block = ScanTextCoroutine(editorViewModel))
            }
        } else if (service == "remove_wire") {
            AnalyticsHolder.get().logEvent("REMOVE_OBJECT_AUTOAI_WIRE_LAUNCH", Bundle())
            if (state.value.wireScan == UninitializedState.INSTANCE) {
                // When offline, no job starts and wireScan stays uninitialized. Only hasError is
                // raised, so a later selection of the wire service tries the scan again.
                if (!isConnected(editorViewModel.context)) {
                    // MutableStateFlow.update retries the copy until it succeeds, so fields
                    // changed concurrently are not lost.
                    state.update { it.copy(hasError = true) }
                } else {
                    editorViewModel.viewModelScope.launch { WireDetectionJob(editorViewModel).run() }
                }
            }
        } else {
            editorViewModel.viewModelScope.launch(block = ApplyServiceCoroutine(editorViewModel, service, null))
        }
    }

    /**
     * A null service is ignored. When the daily limit is reached, the limit dialog opens and the
     * menu selection is cleared, with no tab change. Otherwise the service either switches to its
     * own tab or runs on the tools tab.
     */
    fun onServiceClicked(snapService: SnapService?) {
        if (snapService == null) {
            return
        }
        val service = snapService.service
        if (viewModel.isLimitReached(service)) {
            val fragmentManager = supportFragmentManager
            val dialog = DailyLimitDialog()
            dialog.arguments = bundleOf("service" to "editor_preview", "media_type" to "photo")
            dialog.show(fragmentManager, null)
            // The selection is cleared on both paths, so the menu never stays highlighted for a
            // service that did not start.
            viewModel.clearMenuSelection()
            return
        }
        viewModel.clearMenuSelection()
        // "remove_background" and "templates" both lead to the TEMPLATES tab; only the first also
        // loads the cut-out images.
        val tab = when (service) {
            "adjust" -> EditorTab.ADJUST
            "add_text" -> EditorTab.TEXT
            "filters" -> EditorTab.FILTERS
            "remove_background" -> EditorTab.TEMPLATES
            "assistant" -> EditorTab.ASSISTANT
            "stickers" -> EditorTab.STICKERS
            "templates" -> EditorTab.TEMPLATES
            else -> null
        }
        // The index is taken from the tab list built in onCreate, which hides ASSISTANT when it is off.
        val tabIndex: Int? = if (tab != null) tabs.indexOf(tab).takeIf { it >= 0 } else null
        // Example: "assistant" while the assistant is disabled maps to ASSISTANT, but indexOf
        // returns -1, takeIf turns that into null, and the service falls through to the tools tab
        // and applyService.
        if (tabIndex != null) {
            if (service == "remove_background") {
                val images: List<RemovedImageData> =
                    intent.getParcelableArrayListExtra<RemovedImageData>("removed_image_data_list") ?: emptyList()
                val removedImages = viewModel.removedImages
                removedImages.clear()
                removedImages.addAll(images)
                // The template extra may be absent, in which case null is passed to both
                // setTemplate and removeBackground.
                val template = intent.getParcelableExtra<Template>("template")
                viewModel.setTemplate(template)
                viewModel.removeBackground(template)
            }
            // Launched in lifecycleScope, so the tab switch is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch(block = SelectTabCoroutine(this, tabIndex, null))
            return
        }
        // Any service that does not map to a tab runs on the tools tab, and the menu scrolls to
        // that service's entry when it is found.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(tabs.indexOf(EditorTab.TOOLS)), true)
        applyService(service)
        //(views) val menu = binding.editorMenu
        //(views) val position = menu.controller.services.indexOfFirst { it.service == service }
        //(views) if (position != -1) {
            //(views) (menu.binding.recyclerView as EpoxyRecyclerView).smoothScrollToPosition(position)
        //(views) }
    }

    fun launchEditorJob() {
        lifecycleScope.launch(block = EditorJobCoroutine(this, null))
    }

    /**
     * The template is stored before anything else, so it is set even on the pro path. A
     * non-premium user picking a pro template only gets background removal, and applyTemplate is
     * never called. orFalse treats a missing requiredPro as free.
     */
    fun onTemplateSelected(template: Template) {
        viewModel.setTemplate(template)
        if (!isPremium() && template.requiredPro.orFalse()) {
            viewModel.removeBackground(template)
            return
        }
        when (viewModel.applyTemplate(template)) {
            ApplyResult.REMOVE_BACKGROUND -> {
                lifecycleScope.launch { launchRemoveBackground() }
            }

            ApplyResult.IMAGE_PICKER -> {
                // Example: a template with 2 replaceable concepts and 3 removed images passes the
                // first 2 URIs. With only 1 removed image, take(2) passes that 1.
                val replaceableConceptCount = template.nonNullConcepts.count {
                    it.isReplaceable.orFalse()
                }

                val undoImageUris = viewModel.removedImages.map {
                    // The asset URI is used when present, and the origin URI otherwise.
                    it.assetUri ?: it.originUri
                }.take(replaceableConceptCount)

                // The picker is named by a string, so the name must match the declared activity. A
                // mismatch shows up only when it is launched.
                val intent = Intent().setClassName(
                    this,
                    "ixvelio.app.remove.screen.templates.imagepicker.TemplateImagePickerActivity"
                ).apply {
                    putExtra("template", template)
                    putExtra("shouldReturnResult", true)
                    putParcelableArrayListExtra("inputUris", ArrayList(undoImageUris))
                }
                // Its answer comes back through EditorResultCallback kind 3.
                templatePickerLauncher.launch(intent)
            }

            ApplyResult.LAYER_EDITOR -> {
                lifecycleScope.launch(block = LayerCoroutine(this, null))
            }
        }
    }

    /** The template strip follows the categories' state: loading, retry, or the loaded categories. */
    fun updateMenuTemplateListUi(state: TemplatesState) {
        val menu = binding.editorMenu.menuTemplate
        val loading = menu.binding.loading as TemplateMenuLoadingView
        when (state) {
            LoadingTemplates -> loading.updateLoadingState(true, false)
            LoadFailedTemplates -> loading.updateLoadingState(false, true)
            is LoadedTemplatesList -> {
                loading.updateLoadingState(false, false)
                menu.setTemplateCategories(state.categories)
            }
            is Loaded -> {
                loading.updateLoadingState(false, false)
                // filterIsInstance drops every item that is not a MelvoVanHomeTemplateCategory, so
                // only categories reach the strip.
                menu.setTemplateCategories(state.templates.filterIsInstance<MelvoVanHomeTemplateCategory>())
            }
        }
    }

    /**
     * Premium users never see the banner, whatever `show` is. The title depends on the service
     * active at call time, and the unlock listener is set again each time the banner is shown.
     */
    fun updateProPresetBanner(show: Boolean) {
        if (show && !isPremium()) {
            val banner = binding.proPresetBanner
            val title = if (viewModel.uiState.value.service == "remove_background") {
                getString(R.string.pro_preset_banner_title_pro_template)
            } else {
                getString(R.string.pro_preset_banner_title_pro_filter)
            }
            banner.title = title
            binding.proPresetBanner.setUnlockButtonClickListener(EditorClickListener(this, 1))
            binding.proPresetBanner.visibility = View.VISIBLE
        } else {
            binding.proPresetBanner.visibility = View.GONE
        }
    }

    /**
     * The bottom bar and slider label show only when `visible` is true and the filter tab is
     * selected. The watermark is hidden whenever the controls are visible or the templates tab is
     * selected; otherwise it follows showWatermark and hidesWatermark. Example: visible false,
     * tools tab, showWatermark true and hidesWatermark false gives VISIBLE.
     */
    fun updateFilterControls(visible: Boolean) {
        if (visible) {
            initialTabPending = false
        }
        // The selected tab position is read as an index into the tab list the layout was given.
        val isFilterTab = tabs[binding.tabLayout.selectedTabPosition] == EditorTab.FILTERS
        binding.bottomBar.visibility = if (visible && isFilterTab) View.VISIBLE else View.GONE
        binding.sliderLabel.visibility = if (visible && isFilterTab) View.VISIBLE else View.GONE
        val isTemplateTab = tabs[binding.tabLayout.selectedTabPosition] == EditorTab.TEMPLATES
        if (!visible && !isTemplateTab) {
            // The watermark is looked up by id and may be absent from the current layout, so a
            // null lookup just skips it.
            val watermark = findViewById<View>(R.id.watermark_container)
            if (watermark != null) {
                watermark.visibility =
                    if (!viewModel.showWatermark.value || viewModel.uiState.value.hidesWatermark()) View.GONE else View.VISIBLE
            }
        } else {
            val watermark = findViewById<View>(R.id.watermark_container)
            if (watermark != null) {
                watermark.visibility = View.GONE
            }
        }
    }

    override fun onBackPressed() {
        // The edit is unsaved when the snapshot on top of the undo history is not among the saved
        // states. In that case the back press asks for confirmation (EditorAction kind 5) instead
        // of finishing.
        val hasChanges = !viewModel.savedStates.contains(peekLast(viewModel.history.stack) as UndoSnapshot?)
        if (hasChanges) {
            showConfirmDialogWithDefaults(
                body = getString(R.string.popup_back_body),
                onConfirm = EditorAction(this, 5),
                onCancel = StaticActions(4)
            )
        } else {
            finish()
        }
    }

    /**
     * The order matters: insets are applied and the content view is set, then callbacks are wired,
     * then `tabs` is decided before the tab layout and EditorTabCallback receive it. Only after
     * that are tabs selected and collectors started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val topAppBar = binding.topAppBar
        val tabLayout = binding.tabLayout
        applyTopInsets(topAppBar)
        applyBottomInsets(tabLayout, 0.0f)
        setContentView(binding.root)
        binding.topAppBar.onClicksListener = EditorCallbacks(this)
        binding.editorMenu.setSelectedTab(EditorTab.TOOLS)
        val menu = binding.editorMenu
        menu.setCallbacks(EditorCallbacks(this))
        menu.setTextMenuCallbacks(EditorDialogHandler(this))
        binding.editorMenu.menuAdjust.setAdjustListener(EditorCallbacks(this))
        binding.editorMenu.menuAssistant.setCallbacks(EditorDialogHandler(this))
        val serviceIds: List<String> =
            RemoteConfigManager.enabledServices().map { it.service }
        binding.editorMenu.setAllTools(viewModel.allTools.value)
        // ASSISTANT stays in the tab list only when remote config enables the "assistant" service.
        tabs = if (serviceIds.contains("assistant")) {
            EditorTab.entries
        } else {
            EditorTab.entries.filterNot { it == EditorTab.ASSISTANT }
        }
        binding.tabLayout.setTabsWithIcons(tabs.map {
            val string = this.getString(it.label)
            Pair(string, it.icon)
        })
        // This selects position 1 before the tab callback is registered, so the callback does not
        // see this selection. The intent-based selection below comes after registration, so it
        // does go through the callback.
        binding.tabLayout
            .getTabAt(1)
            ?.select()
        binding.tabLayout.setOnTabSelectedCallback(EditorTabCallback(13, tabs, this, false))
        // The "service" extra comes from start(): "assistant" and "filters" open their own tabs,
        // and any other value, or none, opens the tools tab.
        when (intent.getStringExtra("service")) {
            "assistant" -> binding.tabLayout.selectTab(
                binding.tabLayout.getTabAt(tabs.indexOf(EditorTab.ASSISTANT)),
                true
            )

            "filters" -> binding.tabLayout.selectTab(
                binding.tabLayout.getTabAt(tabs.indexOf(EditorTab.FILTERS)),
                true
            )

            else -> binding.tabLayout.selectTab(
                binding.tabLayout.getTabAt(tabs.indexOf(EditorTab.TOOLS)),
                true
            )
        }
        // The request has no target, so this call does not show the image itself. ViewSizeResolver
        // waits for the canvas to be laid out and sizes the load to it, excluding padding (true).
        val _imageLoader = Coil.imageLoader(this)
        val _builder = ImageRequest.Builder(this)
        _builder.data(viewModel.sourceImage())
        val canvas = binding.editorCanvas
        _builder.size(ViewSizeResolver(canvas, true))
        _imageLoader.enqueue(_builder.build())
        lifecycleScope.launch(block = SetOriginalImageCoroutine(this, null))
        // binding.canvasTouch.setOnTouchListener(CompareTouchListener(this, 3))
        // CompareTouchListener kind 3 (its file is left out): holding the button shows the photo before the edits.
        binding.canvasTouch.setOnTouchListener { view, event ->
            val action = event.actionMasked
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                binding.editorCanvas.setOriginalImageVisible(action == MotionEvent.ACTION_DOWN)
                view.isPressed = action == MotionEvent.ACTION_DOWN
            }
            true
        }
        binding.undoButton.setOnClickListener(EditorClickListener(this, 0))
        viewStubHolder = LazyViewStubHolder(
            binding.presetView,
            ViewStubFactory(3),
            PaywallMode.TOP,
            true,
            EditorAction(this, 2),
            lifecycleScope,
            true
        )
        binding.bottomBar.addOnChangeListener(SliderChangeListener2(this, 1))
        binding.bottomBar.addOnSliderTouchListener(SliderChangeListener(this, 1))
        binding.editorCanvas.setGraphicListener(EditorDialogHandler(this))
        binding.editorCanvas.setTemplateClickListener(EditorAction(this, 3))
        // The repeatOnStarted blocks run while the screen is started, as launchWhenWiring
        // describes.
        repeatOnStarted(AllToolsCollector(this))
        repeatOnStarted(PortraitToolsCollector(this))
        SelectionStateCollector()
        repeatOnStarted(UiStateCollector(this, null))
        PickerSelectionCollector()
        AssistantUiUpdater()
        val events = viewModel.events
        val sharedEvents = events.asSharedFlow()
        val eventCollector = EventCollector(this, 0)
        // The events are collected with Lifecycle.State.CREATED rather than through
        // repeatOnStarted like the other collectors. asSharedFlow gives the collector a read-only
        // view.
        collectWithState(sharedEvents, this, Lifecycle.State.CREATED, eventCollector)
        repeatOnStarted(LoadStickersCoroutine(this, null))
        TopMessageUpdater()
        RemoveTextWireUpdater()
        repeatOnStarted(ToastMessageCollector(this, null))
        repeatOnStarted(LutStateCollector(this, null))
        repeatOnStarted(AssistantStateCollector(this, null))
        repeatOnStarted { TemplateListCollectJob(this@MainEditorActivity).run() }
        repeatOnStarted { EditorUiCollectJob(this@MainEditorActivity).run() }
        repeatOnStarted { StickerMenuCollectJob(this@MainEditorActivity).run() }
        repeatOnStarted { AdjustMenuCollectJob(this@MainEditorActivity).run() }
        repeatOnStarted { TopBarUpdater(this@MainEditorActivity)() }
        repeatOnStarted { SaveDonePopupCollector(this@MainEditorActivity)() }
        // repeatOnStarted(SelectionUpdateTask(this, null))
        val logEvent = Bundle()
        // This is logged on every onCreate, including a recreation of the activity.
        AnalyticsHolder.get().logEvent("PREVIEW_LAUNCH", logEvent)
    }

    /** Runs [block] while the screen is started, as the state collectors do. */
    fun launchWhenWiring(block: suspend CoroutineScope.() -> Unit) = repeatOnStarted(block)

    /** The wire scan's finding shows above the photo; no scan yet hides it. */
    fun showTopMessage(state: WireDetectionState?) {
        // `when` is used as an expression here, so it must cover every WireDetectionState value
        // plus null. A new enum value needs a branch here.
        val message = when (state) {
            WireDetectionState.SUGGESTION_FOUND -> R.string.editor_top_message_wire_found
            WireDetectionState.NO_WIRE_DETECTED -> R.string.editor_top_message_no_wire_detected
            null -> null
        }
        setTopMessage(message)
    }

    /**
     * Does nothing when the layout has no top_message view. A null message hides the view but
     * keeps its old text.
     */
    private fun setTopMessage(message: Int?) {
        val view = findViewById<TextView>(R.id.top_message) ?: return
        if (message != null) view.setText(message)
        view.visibility = if (message != null) View.VISIBLE else View.GONE
    }

    /** A command from the view model: an applied suggestion (Unit) is told above its result. */
    fun handleCommand(command: Any) {
        // Only Unit is recognised; any other command is ignored.
        if (command == Unit) setTopMessage(R.string.editor_top_message_suggestion_applied)
    }

    /**
     * These hold the last values applied to the views and start as null. Example: a first state
     * whose editingUri is null equals shownEditingUri, so the canvas is left alone until a real
     * URI arrives.
     */
    private var shownAdjustState: AdjustState? = null
    private var shownEditingUri: Uri? = null
    private var shownTemplate: Template? = null

    /** Copies the applied template's images into its cache for the canvas's preview. */
    val layerRepository = inject<MelvoVanImageRepository>()

    /** The menus follow the editor state: tool rows, template, LUT filters and adjust values. */
    fun updateUi(state: EditorUiState) {
        // The canvas shows the edited photo; it is loaded again only when the photo changes.
        if (state.editingUri != shownEditingUri) {
            shownEditingUri = state.editingUri
            binding.editorCanvas.setPreviewImage(state.editingUri)
        }
        val menu = binding.editorMenu
        // These setters run on every state; only the photo, the template and the adjust values are
        // guarded by a last-shown comparison.
        menu.setReachLimit(state.reachLimit)
        menu.setSelectedService(state.selectedService)
        menu.menuTemplate.setRevertButtonEnabled(state.template != null)
        menu.menuTemplate.setSelectedTemplate(state.template)
        // The comparison uses equals, so an equal template object does not restart the preview.
        if (state.template != shownTemplate) {
            shownTemplate = state.template
            showTemplatePreview(state.template)
        }
        menu.menuFilter.setFilterTabs(state.filterTabs)
        menu.menuFilter.setSelectedFilter(state.filterState?.filterItem)
        // The adjust panel is set only when the state's values change (an undo, a reset), so the
        // panel's own slider moves are not put back.
        if (state.adjustState != shownAdjustState) {
            shownAdjustState = state.adjustState
            menu.menuAdjust.setAdjustState(state.adjustState)
        }
    }

    /**
     * The canvas shows the applied template's layers over a preview of its aspect ratio; the
     * saved image is rendered from them. A new template cancels the previous load and starts
     * from an empty layer container.
     */
    private fun showTemplatePreview(template: Template?) {
        val canvas = binding.editorCanvas
        // The previous preview job kept in canvas.scope is cancelled first, so layers from an
        // older template cannot arrive after this one starts.
        canvas.scope?.cancel(null)
        if (template != null) {
            canvas.binding.templatePreviewLayout.setAspectRatio(template.aspectRatio)
            val layers = canvas.binding.templatePreview.layerContainerView
            // The children are copied with toList before removal, because removing views while
            // walking the children sequence would shift the indexes it reads. The background view
            // is kept.
            layers.children.filter { it != layers.backgroundView }.toList().forEach { layers.removeView(it) }
            // The job is stored on the canvas so the next call can cancel it. It runs in the
            // canvas's view scope.
            canvas.scope = canvas.viewScope.launch {
                loadTemplateCoordinator(layerRepository.value, canvas, template)
            }
        }
        // A null template only hides the preview; its layers stay in the container until the next
        // template clears them.
        canvas.setTemplatePreviewVisible(template != null)
    }

    fun updateTopAppBar(state: TopAppBarUiState) {
        binding.topAppBar.setUndoButtonEnabled(state.canUndo)
        binding.topAppBar.setRedoButtonEnabled(state.canRedo)
    }

    /** The sticker menu gets the loaded tabs once; an empty list keeps the current ones. */
    fun updateStickerMenuUi(state: StickersLoaded) {
        if (state.tabs.isNotEmpty()) binding.editorMenu.menuSticker.bindTabs(state)
    }

    /**
     * The last result for which the dialog was shown.
     */
    private var shownSaveResult: SaveImageResult? = null

    /** The save dialog shows once for each saved result. */
    fun showSaveDonePopupIfNeeded(state: SaveUiState) {
        val result = state.result
        // The comparison is by identity (===). Example: the same result object emitted twice opens
        // the dialog once, while a new but equal result object opens it again.
        if (!state.saved || result == null || result === shownSaveResult) return
        shownSaveResult = result
        showSaveImageDialog(result, EditorPreviewAction(1, this, null))
    }

    /** The assistant panel shows its progress while the image is analysed or a tool runs. */
    fun updateAssistantUi(state: AssistantUiState) {
        val menu = binding.editorMenu.menuAssistant
        menu.showProgress(state.isAnalyzingImage || state.applyingToolMessage != null)
        menu.bindToolGroups(state.toolGroups.orEmpty(), state.selectedToolGroup, state.loadingMessage != null || state.isAnalyzingImage)
        if (state.isAnalyzingImage) {
            menu.binding.titleText.visibility = View.GONE
            val messageText = menu.binding.messageText as TextView
            messageText.visibility = View.VISIBLE
            messageText.text = getString(R.string.ai_suggest_tool_loading_message)
        } else {
            menu.binding.titleText.visibility = View.VISIBLE
            (menu.binding.messageText as TextView).visibility = View.GONE
        }
    }

    /** The text and wire scans show their loading message while they run. */
    fun updateRemoveTextWireViews(state: RemoveTextWireUiState) {
        val service = state.selectedService
        // The erase button (undoButton, EditorClickListener kind 0) shows while a scan has found text or wires to erase.
        binding.undoButton.visibility = if (state.textScan is Scanned || state.wireScan is Scanned) View.VISIBLE else View.GONE
        // Only the text and wire services drive the loading dialog. For any other service the
        // dialog is left as it is.
        if (service != "remove_text" && service != "remove_wire") return
        val message = state.loadingMessageRes
        if (message != null) showLoadingDialog(getString(message)) else dismissLoadingDialog()
    }

    override fun onResume() {
        super.onResume()
        // Android delivers activity results before onResume, so the text-input result is handled
        // before the text state is reset here.
        viewModel.resetTextState()
    }

    companion object {
        const val defaultFlag = 0

        /**
         * Opens the editor on [uri]; [source] names the tool to open it on and, for a cut-out
         * image, [template] and [outputBitmapData] carry the template and removed images.
         */
        fun start(
            context: Context,
            uri: Uri,
            source: String? = null,
            isSampleImage: Boolean = false,
            template: Template? = null,
            outputBitmapData: List<RemovedImageData>? = null,
        ) {
            // The template and the removed-image list are added only when given; onServiceClicked
            // reads them back under the same keys.
            val intent = Intent(context, MainEditorActivity::class.java)
                .putExtra("uri", uri)
                .putExtra("service", source)
                .putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            if (template != null) intent.putExtra("template", template)
            if (outputBitmapData != null) intent.putParcelableArrayListExtra("removed_image_data_list", ArrayList(outputBitmapData))
            context.startActivity(intent)
        }

        @JvmStatic
        fun openTextInput(
            mainEditorActivity: MainEditorActivity, text: String, textStyle: EditorTextStyle,
            tabPosition: Int
        ) {
            val intent = Intent(mainEditorActivity, EditorTextInputActivity::class.java).apply {
                putExtra("text_value", text)
                putExtra("text_style", textStyle)
                putExtra("tab_position", tabPosition)
            }
            // The companion can reach the private launcher, so the text editor's answer comes back
            // through EditorResultCallback kind 4.
            mainEditorActivity.textInputLauncher.launch(intent)
        }

        @JvmStatic
        fun showProPresetPopup(mainEditorActivity: MainEditorActivity) {
            val fragmentManager = mainEditorActivity.supportFragmentManager
            val title = mainEditorActivity.getString(R.string.pro_preset_popup_title_pro_filter)
            val onUnlock = EditorAction<Unit>(mainEditorActivity, 0)
            val onClose = EditorAction<Unit>(mainEditorActivity, 1)
            val requestKey = "pro_preset_dialog"
            // The listener is registered before the dialog is shown, under the same key that is
            // used as the dialog's tag. It is tied to the activity's lifecycle and replaces any
            // earlier listener for that key. FragmentResultHandler kind 7 chooses between unlock
            // and close.
            fragmentManager.setFragmentResultListener(
                requestKey,
                mainEditorActivity,
                FragmentResultHandler(7, onUnlock, onClose)
            )
            val dialog = ProPresetPopupDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                }
            }
            dialog.show(fragmentManager, requestKey)
        }
    }

}
