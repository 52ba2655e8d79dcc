/*
 * Builds the editor's bottom menu: it inflates one layout, runs two horizontal tool rows through
 * their own ServicesEpoxyController, and hosts the template, filter, adjust, sticker, text and
 * assistant panels. Taps in the tool rows and the template, filter and sticker panels all go to
 * one EditorMenuCallbacks through forwarders that read menuCallbacks when the tap happens, so
 * setCallbacks may be called after construction. setSelectedTab decides which row or panel is
 * shown.
 */
package ixvelio.app.remove.screen.editor.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorTab
import app.dialog.binding.SnapService
import ixvelio.app.remove.R
import ixvelio.app.remove.customview.ScrollCenterLayoutManager
import ixvelio.app.remove.databinding.EditorPreviewMenuToolsViewBinding
import ixvelio.app.remove.screen.editor.adjustment.AdjustMenuView
import ixvelio.app.remove.screen.editor.assistant.view.AssistantMenuView
import ixvelio.app.remove.screen.editor.filter.lut.FilterLutMenuCallbacks
import ixvelio.app.remove.screen.editor.filter.lut.LutFilterMenuView
import ixvelio.app.remove.screen.editor.stickers.StickerMenuListener
import ixvelio.app.remove.screen.editor.stickers.StickerMenuView
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem
import ixvelio.app.remove.network.model.LUTItem
import ixvelio.app.remove.melvovan.data.template.Template

class EditorMenuView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Null until setCallbacks runs; every forwarder uses a safe call, so taps made before then are
     * dropped.
     */
    private var menuCallbacks: EditorMenuCallbacks? = null

    val menuListener: EditorMenuCallbacks?
        get() = menuCallbacks

    private val binding: EditorPreviewMenuToolsViewBinding
    private val allToolsController: ServicesEpoxyController
    private val portraitToolsController: ServicesEpoxyController

    init {
        // The layout must be inflated into this view before bind(this) can find its children, so
        // these two steps keep this order.
        LayoutInflater.from(context).inflate(R.layout.editor_preview_menu_tools_view, this)
        binding = EditorPreviewMenuToolsViewBinding.bind(this)
        // Each row gets its own controller so each keeps its own service list, while setReachLimit
        // and setSelectedService push the same values to both.
        allToolsController = ServicesEpoxyController()
        portraitToolsController = ServicesEpoxyController()

        binding.allTools.apply {
            // Only the all-tools row uses ScrollCenterLayoutManager; the portrait row uses a plain
            // LinearLayoutManager.
            layoutManager = ScrollCenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }

        allToolsController.callbacks = object : ServiceCallbacks {
            override fun onServiceClick(service: SnapService) {
                menuCallbacks?.onToolMenuClick(service)
            }

        }

        binding.allTools.apply {
            setController(allToolsController)
        }

        binding.portraitTools.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }

        portraitToolsController.callbacks = object : ServiceCallbacks {
            override fun onServiceClick(service: SnapService) {
                menuCallbacks?.onToolMenuClick(service)
            }

        }

        binding.portraitTools.apply {
            setController(portraitToolsController)
        }

        // menuTemplate and the other panel properties are declared below init, but they are
        // getters with no backing field that read binding, so they work here because binding was
        // assigned above.
        menuTemplate.apply {
            // TemplateMenuCallbacksImpl receives this view, and only the zoom action is overridden
            // to reach menuCallbacks.
            setCallbacks(object : TemplateMenuCallbacksImpl(this@EditorMenuView) {

                override fun onZoomClick(template: Template, position: Int) {
                    menuCallbacks?.onZoomTemplate(template, position)
                }
            })
        }

        menuFilter.apply {
            callbacks = (object : FilterLutMenuCallbacks {
                // A null filter and a null position are passed on unchanged.
                override fun onFilterSelection(filterLut: LUTItem?, position: Int?) {
                    menuCallbacks?.onFilterLutSelection(filterLut, position)
                }

                override fun onFilterZoom(filterLut: LUTItem) {
                    menuCallbacks?.onFilterLutZoom(filterLut)
                }

                override fun onFilterIntensityChange(filterLut: LUTItem, intensity: Float) {
                    menuCallbacks?.onFilterLutIntensityChanged(filterLut, intensity)
                }
            })
        }

        menuSticker.apply {
            setStickerListener(object : StickerMenuListener {
                override fun onStickerClick(sticker: StickerItem) {
                    menuCallbacks?.onStickerClick(sticker)
                }
            })
        }
    }

    val menuFilter: LutFilterMenuView
        get() = binding.menuFilter

    val menuAdjust: AdjustMenuView
        get() = binding.menuAdjust

    val menuSticker: StickerMenuView
        get() = binding.menuSticker

    val menuText: AddTextMenuView
        get() = binding.menuAddText

    val menuTemplate: TemplateMenuView
        get() = binding.menuTemplate

    val menuAssistant: AssistantMenuView
        get() = binding.menuAssistant

    /**
     * Assigning the list makes the controller rebuild its models.
     */
    fun setAllTools(services: List<SnapService>) {
        allToolsController.services = services
    }

    fun setCallbacks(callbacks: EditorMenuCallbacks) {
        menuCallbacks = callbacks
    }

    fun setPortraitTools(services: List<SnapService>) {
        portraitToolsController.services = services
    }

    fun setReachLimit(reachLimit: Boolean) {
        allToolsController.reachLimit = reachLimit
        portraitToolsController.reachLimit = reachLimit
    }

    /**
     * The string is matched against each SnapService.service when the rows are rebuilt.
     */
    fun setSelectedService(service: String?) {
        allToolsController.selectedService = service
        portraitToolsController.selectedService = service
    }

    /**
     * Each row or panel is visible only for its own tab, so at most one shows; for example, TEXT
     * leaves only menuText visible, and a tab missing from this list hides all eight.
     */
    fun setSelectedTab(tab: EditorTab) {
        binding.allTools.apply { visibility = if (tab === EditorTab.TOOLS) VISIBLE else GONE }
        binding.portraitTools.apply { visibility = if (tab === EditorTab.PORTRAIT) VISIBLE else GONE }
        menuTemplate.apply { visibility = if (tab === EditorTab.TEMPLATES) VISIBLE else GONE }
        menuFilter.apply { visibility = if (tab === EditorTab.FILTERS) VISIBLE else GONE }
        menuAdjust.apply { visibility = if (tab === EditorTab.ADJUST) VISIBLE else GONE }
        menuSticker.apply { visibility = if (tab === EditorTab.STICKERS) VISIBLE else GONE }
        menuText.apply { visibility = if (tab === EditorTab.TEXT) VISIBLE else GONE }
        menuAssistant.apply { visibility = if (tab === EditorTab.ASSISTANT) VISIBLE else GONE }
    }

    /**
     * Text menu callbacks go straight to menuText and do not pass through menuCallbacks.
     */
    fun setTextMenuCallbacks(callbacks: AddTextMenuCallbacks) {
        menuText.callbacks = (callbacks)
    }
}
