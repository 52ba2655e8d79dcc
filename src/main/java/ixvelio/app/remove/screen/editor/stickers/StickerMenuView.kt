/*
 * Shows sticker categories as an icon tab bar above a ViewPager2 of pages, and keeps the two in
 * step. Tapping a tab moves the pager, and selectPage moves the tab highlight to a page position.
 * bindTabs must run before any sticker pick, because it creates the adapter that addRecentSticker
 * writes to; later calls are ignored. A sticker picked outside the default tab goes to the front
 * of a recent list capped at maxRecent. That list is pushed into the adapter's allFragment, and
 * every pick is passed on to the listener.
 */
package ixvelio.app.remove.screen.editor.stickers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.epoxy.EpoxyRecyclerView
import app.databinding.MiniMapBinding
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItem
import ixvelio.app.remove.screen.editor.stickers.pager.StickerItemEpoxyController
import ixvelio.app.remove.screen.editor.stickers.pager.StickerPagerAdapter
import app.editor.StickersLoaded
import android.view.View

class StickerMenuView(
    context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * Starts at 1; bindTabs clamps it to the last tab index.
     */
    private var selectedTab: Int = 1
    private val maxRecent = 20
    private val recentStickers = mutableListOf<StickerItem>()
    /**
     * This is the tab controller's selection, so it follows both tab taps and selectPage.
     */
    private val currentTab: StickerTab?
        get() = tabEpoxyController.selectedItem

    private val binding: MiniMapBinding

    /**
     * A tab tap moves the pager to the tapped position.
     */
    private val tabEpoxyController by lazy<StickerTabEpoxyController> {StickerTabEpoxyController().apply { callbacks = { _, position -> (binding.stickerViewpager as ViewPager2).setCurrentItem(position) } }}
    private val tabs: List<StickerTab>
        get() = tabState?.tabs ?: emptyList()
    private lateinit var adapter: StickerPagerAdapter

    // Giữ tham chiếu đến CueTimeline
    private var tabState: StickersLoaded? = null
    private var stickerListener: StickerMenuListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_editor_stickers_menu, this)
        val divider = findViewById<View>(R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.divider))
        val tabRecyclerView = findViewById<View>(R.id.rv_tab) as EpoxyRecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.rv_tab))
        val stickerViewPager = findViewById<View>(R.id.sticker_viewpager) as ViewPager2?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.sticker_viewpager))
        binding = MiniMapBinding(this, divider, tabRecyclerView, stickerViewPager)
        tabRecyclerView.setController(tabEpoxyController)
        tabRecyclerView.setItemSpacingDp(8)
        stickerViewPager.registerOnPageChangeCallback(StickerPageChangeCallback(this, 2))
    }

    fun bindTabs(state: StickersLoaded) {
        // Binding happens once; later states are dropped even if they differ.
        if (tabState != null) return
        
        tabState = state
        // With one tab this becomes 0, and with none it becomes -1 and no tab is selected.
        selectedTab = minOf(selectedTab, tabs.size - 1)

        // Bind data cho EpoxyController (Tabbar)
        tabEpoxyController.items = tabs
        tabEpoxyController.selectedItem = tabs.getOrNull(selectedTab)

        // Khởi tạo ViewPager Adapter
        adapter = StickerPagerAdapter(
            context as FragmentActivity,
            tabs
        ) { sticker -> addRecentSticker(sticker) }

        val viewPager = binding.stickerViewpager as ViewPager2
        viewPager.setAdapter(adapter)

        // Cập nhật trang hiện tại khi View đã được layout (có kích thước)
        doOnLayout {
            viewPager.setCurrentItem(selectedTab)
        }
        val defaultTabName = StickerDefaults.DEFAULT_STICKER
        // The tab equal to the default is looked up, and its stickers seed the recent list.
        val defaultCue = tabs.find { it == defaultTabName }
        defaultCue?.let { recentStickers.addAll(it.stickers) }
    }

    private fun addRecentSticker(item: StickerItem) {
        // Picks made while the default tab is current leave the recent list unchanged, but they
        // still reach the listener.
        if (currentTab != StickerDefaults.DEFAULT_STICKER) {
            val mutableRecent = recentStickers
            // Any earlier copy is removed first, so a repeated sticker moves to the front instead
            // of appearing twice.
            mutableRecent.remove(item)

            // The size is checked before adding. With 20 entries the last one is dropped, so the
            // list then holds 20.
            if (mutableRecent.size >= maxRecent) {
                mutableRecent.remove(mutableRecent.last())
            }
            mutableRecent.add(0, item)
            val recentCue =
                adapter.allFragment
            // The fragment and its controller both receive the same list object.
            recentCue.items = mutableRecent
            val controller = recentCue.controller
            controller.items = mutableRecent
        }
        stickerListener?.onStickerClick(item)
    }

    fun setStickerListener(listener: StickerMenuListener) {
        stickerListener = listener
    }

    internal fun selectPage(position: Int) {
        // A position outside the tabs clears the highlight, because getOrNull returns null.
        tabEpoxyController.selectedItem = tabs.getOrNull(position)
    }
}
