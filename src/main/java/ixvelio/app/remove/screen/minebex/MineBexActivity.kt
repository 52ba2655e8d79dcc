package ixvelio.app.remove.screen.minebex

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.error.ProcessRequest
import app.minebex.state.LoadFiltersJob
import app.minebex.state.LoadTemplatesJob
import app.minebex.state.filterGradientsContinuation
import app.remove.ui2.StateEventCollector
import com.google.android.material.tabs.TabLayout
import app.collage2.CollageItemData
import app.coroutines.AppBridge
import app.minebex.state.CollageErrorBase
import app.minebex.state.CollageUiState
import app.minebex.state.ErrorState
import app.minebex.state.MineBexViewModel
import app.minebex.state.TemplateSuccess
import app.minebex.state.TemplatesLoading
import app.minebex.state.MineBexAction
import app.minebex.state.MineBexActivityResultHandler
import app.minebex.state.MineBexClickListener
import app.minebex.state.MineBexCallbacks
import app.minebex.state.CollageSubMenuListener
import app.editor.FilterState
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.screen.editor.filter.lut.FilterLutMenuCallbacks
import ixvelio.app.remove.screen.minebex.bottommenu.MineBexSubMenuView
import app.minebex.state.MineBexMenuCallbacks
import app.minebex.state.SavingState
import app.minebex.state.saveImage
import app.minebex.state.CollageFlowCollector
import app.minebex.state.SaveImageHolder
import app.minebex.state.collectAdjustMenu
import app.minebex.state.collectFilterMenu
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView
import app.minebex.state.collectPendingState
import app.minebex.state.collectPhotoStateContinuation
import app.minebex.state.collectUiStateContinuation
import app.popup.TierSelectListener
import app.premium.EnhanceIntents
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import app.minebex.state.UndoRedoUiState
import app.minebex.state.collectPickupImage
import app.minebex.state.collectBackgroundContinuation
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape
import ixvelio.app.remove.screen.minebex.bottommenu.background.BackgroundCallbacks
import ixvelio.app.remove.screen.minebex.bottommenu.background.BackgroundMenuView
import ixvelio.app.remove.screen.minebex.bottommenu.border.BorderMenuView
import ixvelio.app.remove.screen.minebex.bottommenu.adjust.CollageAdjustSubMenuView
import ixvelio.app.remove.screen.minebex.bottommenu.layout.MineBexRatioEpoxyController
import ixvelio.app.remove.screen.minebex.bottommenu.layout.MineBexLayoutEpoxyController
import ixvelio.app.remove.screen.minebex.bottommenu.layout.MineBexRatioItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calsatro.TabCallbacks
import app.minebex.state.collectUndoRedoContinuation
import app.remove.ui2.BaseActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.template.Template
import ixvelio.app.remove.screen.picker.PickupStateHandler
import ixvelio.app.remove.screen.picker.SimpleImagePickerActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The photo collage screen: the photos picked on the asset picker ("uris"), the layouts that have
 * one cell per photo, and save. A layout that needs pro opens the premium plan on save for users
 * without it.
 */
class MineBexActivity : BaseActivity(), TierSelectListener {
    override val viewModel: MineBexViewModel by viewModel()

    val binding: MineBexBinding by lazy(LazyThreadSafetyMode.NONE) { MineBexBinding(layoutInflater) }

    /** The collage items of the chosen layout, as the canvas would show them. */
    var collageItems: List<CollageItemData> = emptyList()
        private set

    /** Routes the picker delegate's states (MineBexAction 0). */
    val pickupStateHandler: PickupStateHandler by lazy(LazyThreadSafetyMode.NONE) {
        MineBexAction(this, 0).invoke() as PickupStateHandler
    }

    /** The photo picked to replace the selected cell's. */
    val replacePhotoLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MineBexActivityResultHandler(this, 0))

    /** The premium plan opened from the save tiers popup; its OK result saves (MineBexActivityResultHandler 1). */
    val tierLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MineBexActivityResultHandler(this, 1))

    /** The top bar's and the collage-wide menus' clicks. */
    val menuCallbacks: MineBexMenuCallbacks by lazy(LazyThreadSafetyMode.NONE) { MineBexMenuCallbacks(this) }

    /** The selected cell's adjust and filter panels' callbacks. */
    val cellCallbacks: MineBexCallbacks by lazy(LazyThreadSafetyMode.NONE) { MineBexCallbacks(this) }

    /** The screen's tip while it shows; shown on each visit until its OK button is pressed. */
    var tipPopup: TipPopup? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { menuCallbacks.onBackClick() }
        binding.btnUndo.setOnClickListener { menuCallbacks.onUndoClick() }
        binding.btnRedo.setOnClickListener { menuCallbacks.onRedoClick() }
        binding.btnAdjustReset.setOnClickListener { menuCallbacks.onResetClick() }
        binding.btnAdjustClose.setOnClickListener { menuCallbacks.onCloseClick() }
        binding.bottomMenu.adjustMenu.setAdjustListener(menuCallbacks)
        // The adjust sub-menu's bar: close drops the edits since the last step, done and apply keep them.
        binding.adjustSubMenu.bottomBarView.callbacks = object : TabCallbacks {
            override fun onClose() = menuCallbacks.onResetClick()

            override fun onConfirm() = menuCallbacks.onCloseClick()

            override fun onApply() = menuCallbacks.onCloseClick()
        }
        binding.bottomMenu.layoutMenu.onRatioClick = viewModel::selectRatio
        binding.bottomMenu.filterMenu.callbacks = menuCallbacks
        binding.bottomMenu.borderMenu.callbacks = menuCallbacks
        binding.bottomMenu.backgroundMenu.setCallbacks(object : BackgroundCallbacks {
            override fun onColorBgSelected(color: String) = viewModel.setBackgroundColor(color)

            override fun onImageBgSelected(image: ImageGraphicShape) = viewModel.setBackgroundImage(image)
        })
        lifecycleScope.launch { collectBackgroundContinuation(this@MineBexActivity) }
        binding.btnSave.setOnClickListener { menuCallbacks.onSaveClick() }
        // One collage-wide menu at a time, the tab's (the first commit's menu sections: layout, border, background, adjust, filter).
        binding.menuTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = binding.showMenu(tab.position)

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = binding.showMenu(tab.position)
        })
        // The base collects errorState, here the layout cache's; the popups handleError sends are the
        // view model's events, which the first commit's CollectStateContinuation hands to handleErrorState.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.eventFlow.collect(StateEventCollector(this@MineBexActivity, 0)) }
        }
        // The selected cell's menu and its adjust and filter panels edit that cell alone (MineBexCallbacks).
        binding.subMenu.listener = CollageSubMenuListener(this)
        binding.adjustPanel.getAdjustMenuView().setAdjustListener(cellCallbacks)
        binding.filterPanel.getFilterMenuView().callbacks = object : FilterLutMenuCallbacks {
            override fun onFilterSelection(filterLut: LUTItem?, position: Int?) =
                if (filterLut != null) cellCallbacks.onFilterSelected(filterLut) else cellCallbacks.onAdjustReset()

            override fun onFilterZoom(filterLut: LUTItem) = Unit

            override fun onFilterIntensityChange(filterLut: LUTItem, intensity: Float) =
                viewModel.updatePerImageFilterState(FilterState(filterLut, intensity, null))
        }
        binding.btnFrameReset.setOnClickListener { cellCallbacks.onResetClick() }
        binding.btnFrameClose.setOnClickListener { cellCallbacks.onCloseClick() }
        binding.bottomMenu.layoutMenu.onTemplateClick = viewModel::selectTemplate
        binding.collageView.onCollageData = { items ->
            collageItems = items
            showCells()
        }
        lifecycleScope.launch { collectUiStateContinuation(this@MineBexActivity) }
        lifecycleScope.launch { collectPhotoStateContinuation(this@MineBexActivity) }
        lifecycleScope.launch { collectPendingState() }
        lifecycleScope.launch { collectAdjustMenu() }
        lifecycleScope.launch { collectFilterMenu() }
        lifecycleScope.launch { viewModel.collageState.collect { updateUi(it) } }
        lifecycleScope.launch { collectUndoRedoContinuation(this@MineBexActivity) }
        lifecycleScope.launch { collectPickupImage() }
        binding.btnReplace.setOnClickListener { replacePhoto() }
        binding.collageView.onClearSelection = { viewModel.setSelectedItem(null) }
        binding.collageView.setOnClickListener(MineBexClickListener(this, 0))
        binding.proBadge.setOnClickListener(MineBexClickListener(this, 2))
        if (savedInstanceState == null && !TipPopup.isSeen(this)) {
            tipPopup = TipPopup(this).also { it.show(binding.root) }
        }
    }

    /** The menus and the canvas follow the collage state (the pro badge, background, border, layout, ratio). */
    fun updateUi(state: CollageUiState) {
        val template = state.selectedTemplate
        binding.proBadge.visibility =
            if (template?.requiredPro == true && !AppBridge.isPremiumUser()) View.VISIBLE else View.GONE
        binding.bottomMenu.backgroundMenu.setBackground(state.background)
        binding.bottomMenu.borderMenu.setBorderSize(state.borderWidth)
        binding.bottomMenu.borderMenu.setCornerRadius(state.cornerRadius)
        binding.bottomMenu.layoutMenu.setSelectedTemplate(template)
        binding.bottomMenu.layoutMenu.setSelectedRatioItem(state.selectedRatio)
        showCells()
    }

    /** The layout list shows the template state (CollageFlowCollector kind 0). */
    fun updateTemplateList(state: CollageErrorBase) {
        binding.bottomMenu.layoutMenu.setTemplateUiState(state)
    }

    /** The canvas takes the collage items (CollageFlowCollector kind 1); its cells follow. */
    fun updateCollageCanvasView(items: List<CollageItemData>) {
        binding.collageView.setCollageData(items)
    }

    /** A save's state: loading dialog, then the save dialog (CollageFlowCollector kind 2). */
    fun handleSaveImage(state: SaveImageHolder) {
        lifecycleScope.launch { CollageFlowCollector(this@MineBexActivity, 2).emit(state) }
    }

    /** The photo each cell shows: a replacement photo, else the one paired with the cell. */
    fun cellUri(item: CollageItemData): Uri = binding.collageView.cellUri(item)

    private var shownCellId: String? = null

    /** One button per cell (the canvas is left out); a tapped cell is selected. */
    private fun showCells() {
        val list = binding.cellList
        list.removeAllViews()
        binding.collageView.setCollage(collageItems, viewModel.collageState.value)
        val selected = viewModel.collageState.value.selectedItem
        for (item in collageItems) {
            val button = Button(this, null, android.R.attr.buttonStyleSmall)
            button.text = (collageItems.indexOf(item) + 1).toString()
            button.tag = item.id
            button.isSelected = item.id == selected?.id
            button.setOnClickListener { viewModel.setSelectedItem(item) }
            list.addView(button)
        }
        binding.btnReplace.isEnabled = selected != null
        binding.subMenu.visibility = if (selected != null) View.VISIBLE else View.GONE
        // The cell adjust panel shows the newly selected cell's own values, so another cell's don't carry over to it.
        if (selected?.id != shownCellId) {
            shownCellId = selected?.id
            binding.adjustPanel.getAdjustMenuView().setAdjustState(viewModel.findSelectedItem()?.adjustState)
        }
    }

    /** Opens the simple picker for the selected cell's new photo; its result reaches MineBexActivityResultHandler. */
    fun replacePhoto() {
        if (viewModel.collageState.value.selectedItem == null) return
        val intent = Intent(this, SimpleImagePickerActivity::class.java)
        intent.putExtra("FEATURE", "photo_collage")
        intent.putExtra("SHOULD_SEND_RESULT", true)
        replacePhotoLauncher.launch(intent)
    }

    fun updateUndoRedo(state: UndoRedoUiState) {
        binding.btnUndo.isEnabled = state.canUndo
        binding.btnRedo.isEnabled = state.canRedo
    }

    /** The save of a chosen tier (MineBexAction 3): a pro layout sends users without pro to the premium plan. */
    fun handleAction() {
        val template: Template = viewModel.collageState.value.selectedTemplate ?: return
        if (template.requiredPro == true && !AppBridge.isPremiumUser()) {
            showPremiumPlan()
            return
        }
        onResultOk()
    }

    fun showPremiumPlan() {
        MineBexAction(this, 1).invoke()
    }

    /** Saves the collage at the layout's size (SaveImageJob); the view model's pendingState tells how it went. */
    fun onResultOk() {
        // The tier popup closes once its tier saves.
        (supportFragmentManager.findFragmentByTag("DownloadEnhanceImageFragment") as? androidx.fragment.app.DialogFragment)?.dismissAllowingStateLoss()
        viewModel.setPendingState(SavingState)
        lifecycleScope.launch { saveImage() }
    }

    /**
     * The save popup's standard tier saves once an ad is watched (TierPopupCallback's collage kind:
     * MineBexAction 3, else the not-watched warning); with no ads to show it saves at once.
     */
    override fun onRemoveBgTierSelected() {
        if (!manager.canShowAds()) {
            MineBexAction(this, 3).invoke()
            return
        }
        manager.showInterstitialAd(this) { watched ->
            if (watched) MineBexAction(this, 3).invoke() else Toast.makeText(this, R.string.toast_not_watch_ads, Toast.LENGTH_SHORT).show()
        }
    }

    /** The pro tier opens the premium plan; its OK result saves (MineBexActivityResultHandler 1). */
    override fun onEnhanceTierSelected() {
        tierLauncher.launch(EnhanceIntents.createIntent(this, "select_tier_popup", null, 12))
    }

    /** The collage's popups come without a request: Retry runs the view model's loads again (layouts, filters, gradients). */
    override fun onErrorAction(action: ProcessRequest?) {
        viewModel.viewModelScope.launch(block = LoadTemplatesJob(viewModel, null))
        viewModel.viewModelScope.launch(block = LoadFiltersJob(viewModel))
        viewModel.viewModelScope.launch { filterGradientsContinuation(viewModel) }
    }

    companion object {
        @JvmField
        val defaultFlag: Int = 0
    }
}

/** The views of activity_mine_bex that the screen uses. */
class MineBexBinding(inflater: LayoutInflater) {
    val root: View = inflater.inflate(R.layout.activity_mine_bex, null)
    val btnBack: View = root.requireViewById(R.id.btn_collage_back)
    val btnSave: View = root.requireViewById(R.id.btn_collage_save)
    val proBadge: View = root.requireViewById(R.id.collage_pro_badge)
    val layoutList: RecyclerView = root.requireViewById(R.id.collage_layout_list)
    val cellList: LinearLayout = root.requireViewById(R.id.collage_cell_list)
    val btnReplace: View = root.requireViewById(R.id.btn_collage_replace)
    val btnUndo: View = root.requireViewById(R.id.btn_collage_undo)
    val btnRedo: View = root.requireViewById(R.id.btn_collage_redo)
    val collageView: CollageRenderView = root.requireViewById(R.id.collage_view)
    /** The view the border sliders preview on: the collage itself. */
    val borderView: CollageRenderView get() = collageView
    val btnAdjustReset: View = root.requireViewById(R.id.btn_collage_adjust_reset)
    val btnAdjustClose: View = root.requireViewById(R.id.btn_collage_adjust_close)
    val adjustLayout = AdjustLayout(root.requireViewById(R.id.collage_adjust_toolbar))
    val adjustSubMenu: CollageAdjustSubMenuView = root.requireViewById(R.id.collage_adjust_submenu)
    val ratioList: RecyclerView = root.requireViewById(R.id.collage_ratio_list)
    /** The selected cell's menu (MineBexSubMenuView) and its panels under their reset/close bar. */
    val subMenu: MineBexSubMenuView = root.requireViewById(R.id.collage_cell_sub_menu)
    val frameContainer = FrameContainer(root.requireViewById(R.id.collage_frame_container))
    val adjustPanel = CellPanel<AdjustMenuView>(root.requireViewById(R.id.collage_frame_adjust_menu))
    val filterPanel = CellPanel<LutFilterMenuView>(root.requireViewById(R.id.collage_frame_filter_menu))
    val btnFrameReset: View = root.requireViewById(R.id.btn_collage_frame_reset)
    val btnFrameClose: View = root.requireViewById(R.id.btn_collage_frame_close)
    val bottomMenu = BottomMenu(
        adjustSubMenu.adjustMenuView,
        root.requireViewById(R.id.collage_filter_menu),
        LayoutMenu(root.requireViewById(R.id.collage_layout_list), root.requireViewById(R.id.collage_ratio_list), root.requireViewById(R.id.collage_layout_message)),
        root.requireViewById(R.id.collage_background_menu),
        root.requireViewById(R.id.collage_border_menu),
    )
    val menuTabs: TabLayout = root.requireViewById(R.id.collage_menu_tabs)
    /** The collage-wide menus in the tabs' order. */
    val menus: List<View> = listOf(
        root.requireViewById(R.id.collage_layout_menu), bottomMenu.borderMenu, bottomMenu.backgroundMenu, adjustLayout.toolbar, bottomMenu.filterMenu,
    )

    /** Shows the tab's menu alone. */
    fun showMenu(position: Int) = menus.forEachIndexed { i, menu -> menu.visibility = if (i == position) View.VISIBLE else View.GONE }

    /** The cell panels' container. */
    class FrameContainer(val root: View)

    /** A cell panel: its menu view is its container. */
    class CellPanel<T : View>(val container: T) {
        fun getAdjustMenuView(): T = container

        fun getFilterMenuView(): T = container
    }

    /** The adjust panel's toolbar (reset, close). */
    class AdjustLayout(val toolbar: View)

    /** The collage-wide menus under the canvas. */
    class BottomMenu(
        val adjustMenu: AdjustMenuView,
        val filterMenu: LutFilterMenuView,
        val layoutMenu: LayoutMenu,
        val backgroundMenu: BackgroundMenuView,
        val borderMenu: BorderMenuView,
    )
}

/**
 * The layout menu: the layouts as epoxy chips (MineBexLayoutEpoxyController) with the loading or
 * error message, and the canvas ratios (MineBexRatioEpoxyController); the chosen ones are marked.
 */
class LayoutMenu(private val list: RecyclerView, private val ratioList: RecyclerView, private val message: TextView) {
    private val layoutController = MineBexLayoutEpoxyController()
    private val ratioController = MineBexRatioEpoxyController()

    var onTemplateClick: ((Template) -> Unit)?
        get() = layoutController.onTemplateClick
        set(value) { layoutController.onTemplateClick = value }

    var onRatioClick: ((MineBexRatioItem) -> Unit)?
        get() = ratioController.onRatioClick
        set(value) { ratioController.onRatioClick = value }

    init {
        list.layoutManager = LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
        list.adapter = layoutController.adapter
        ratioList.layoutManager = LinearLayoutManager(ratioList.context, RecyclerView.HORIZONTAL, false)
        ratioList.adapter = ratioController.adapter
        ratioController.ratios = MineBexRatioItem.entries
    }

    fun setTemplateUiState(state: CollageErrorBase) {
        val context = list.context
        message.text = when (state) {
            is TemplatesLoading -> context.getString(R.string.collage_layouts_loading)
            is ErrorState -> state.message
            is TemplateSuccess -> if (state.templates.isEmpty()) context.getString(R.string.collage_no_layouts) else ""
            else -> ""
        }
        layoutController.templates = if (state is TemplateSuccess) state.templates.map { it as Template } else emptyList()
    }

    fun setSelectedTemplate(template: Template?) {
        layoutController.selectedTemplate = template
    }

    fun setSelectedRatioItem(ratio: MineBexRatioItem) {
        ratioController.selectedRatio = ratio
    }
}
